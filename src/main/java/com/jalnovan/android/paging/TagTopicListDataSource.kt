/*
 * Loads tagged topic pages by zipping each API page with the visited list from the DAO, then
 * mapping both into list items. Each load subscribes on the io scheduler, delivers on the main
 * thread and adds its subscription to the base class's composite disposable. Loading, loaded and
 * error states go to the base class's network LiveData; initial loads also update the initial-load
 * state and publish the tag's following state. On failure a retry Action that reruns the same load
 * with the same params and callback is stored; on success it is cleared.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.TagTopicListData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction

class TagTopicListDataSource(
    private val api: ResourceApi,
    private val dao: VisitedDao,
    private val mapper: ForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val tagName: String?
) : BasePageKeyedDataSource<String, Any>() {

    /**
     * Holds the tag name and whether it is followed; set only by the initial load, both on success
     * and on an empty first page.
     */
    private val followingState = MutableLiveData<Pair<String?, Boolean>>()
    val isFollowing: LiveData<Pair<String?, Boolean>>
        get() = followingState

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, Any>
    ) {
        compositeDisposable() +=
            zipObservable(null, true)
                .observeOn(schedulers.mainThread())
                .doOnSubscribe {
                    // Initial load reports LOADING on both state streams before any network work
                    // starts.
                    networkState().postValue(NetworkState.LOADING)
                    initialLoadState().postValue(NetworkState.LOADING)
                }
                .map {
                    // An empty first page becomes an EmptyListException, so it ends in the error
                    // branch and sets a retry instead of showing an empty list.
                    checkDataIsEmpty(it)
                }
                .subscribe({ combinedData ->
                    setRetry(null)
                    networkState().postValue(NetworkState.LOADED)
                    initialLoadState().postValue(NetworkState.LOADED)
                    followingState.postValue(Pair(combinedData.tagName, combinedData.isFollowing))
                    // The first page uses an empty string as its previous key and the API's after
                    // value as its next key; a null next key ends paging.
                    callback.onResult(combinedData.items, "", combinedData.after)
                }, { throwable ->
                    setRetry(Action { loadInitial(params, callback) })
                    val error = NetworkState.error(throwable ?: IllegalArgumentException("Unknown error"))
                    networkState().postValue(error)
                    initialLoadState().postValue(error)
                })
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, Any>
    ) {
        compositeDisposable() +=
            zipObservable(params.key, false)
                .observeOn(schedulers.mainThread())
                .doOnSubscribe { networkState().postValue(NetworkState.LOADING) }
                .subscribe({ combinedData ->
                    setRetry(null)
                    networkState().postValue(NetworkState.LOADED)
                    // Later pages are passed on even when empty; only the initial load checks for
                    // emptiness.
                    callback.onResult(combinedData.items, combinedData.after)
                }, { throwable ->
                    setRetry(Action { loadAfter(params, callback) })
                    networkState().postValue(NetworkState.error(throwable))
                })
    }

    private fun zipObservable(nextKey: String?, initialLoad: Boolean): Observable<CombinedData> {
        // zip pairs one topic page with one visited list, so the load waits for both, and an error
        // from either fails the whole load.
        return Observable.zip(loadTopicListData(nextKey), loadVisitList(), zipper(initialLoad))
    }

    private fun loadTopicListData(key: String?): Observable<TagTopicListData> {
        // A null key asks for the first page; later pages pass the key from the previous after
        // value.
        return api.getTopicListByTagName(tagName, key).subscribeOn(schedulers.io())
    }

    private fun loadVisitList(): Observable<List<VisitedEntity>> {
        // fromCallable delays the DAO query until subscription, so it runs on the io scheduler
        // rather than the caller's thread.
        return Observable.fromCallable {
            dao.findAll()
        }.subscribeOn(schedulers.io())
    }

    /**
     * initialLoad is passed through to the mapper unchanged, so the first page can be mapped
     * differently from later ones.
     */
    private fun zipper(
        initialLoad: Boolean
    ) = BiFunction<TagTopicListData, List<VisitedEntity>, CombinedData> { data, visits ->
        val mapperItems = mapper.mapTagTopicList(data, visits, initialLoad)
        CombinedData(data.tagName, mapperItems, data.after, data.isFollowing)
    }

    // An empty first page still publishes the tag's following state before failing
    private fun checkDataIsEmpty(it: CombinedData): CombinedData {
        // Throwing inside the map step makes Rx deliver the exception to the subscriber's error
        // callback.
        return if (it.items.isEmpty()) {
            followingState.postValue(Pair(it.tagName, it.isFollowing))
            throw EmptyListException("", null)
        } else {
            it
        }
    }

    /**
     * One zipped page: mapped items, the key for the next page and the tag's following state.
     */
    data class CombinedData(
        val tagName: String?,
        val items: List<Any>,
        val after: String?,
        val isFollowing: Boolean
    )
}
