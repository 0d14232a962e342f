/*
 * Loads a club's topic list page by page for the Paging library, pairing each API page with the
 * locally stored visited entries and mapping both into list items. Both load paths go through
 * zipObservable, so a failure in either source fails the page. Each load posts loading, then
 * success or error, to networkState (and to initialState for the first page). It sets a retry
 * Action on failure and clears it on success.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.ClubTopicListData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction

class ClubTopicListDataSource(
    private val api: ResourceApi,
    private val dao: VisitedDao,
    private val mapper: ForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers,
    private var clubId: String?
) : BasePageKeyedDataSource<String, Any>() {

    /**
     * Set only when the first page succeeds, so later pages never update it.
     */
    private val _clubName = MutableLiveData<String>()
    val clubName: LiveData<String> get() = _clubName

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: PageKeyedDataSource.LoadInitialCallback<String, Any>
    ) {
        // No observeOn is applied, so results arrive on a background thread, which is why every
        // state change uses postValue.
        compositeDisposable() += zipObservable(null, true)
            .doOnSubscribe {
                networkState().postValue(NetworkState.loading())
                initialState().postValue(NetworkState.loading())
            }
            .map { checkDataIsEmpty(it) }
            .subscribe(
                { data ->
                    retry = null
                    _clubName.postValue(data.clubName)
                    networkState().postValue(NetworkState.success())
                    initialState().postValue(NetworkState.success())
                    // The previous key is an empty string, and a null after tells the Paging
                    // library there are no more pages.
                    callback.onResult(data.items, "", data.after)
                },
                { error ->
                    retry = Action { loadInitial(params, callback) }
                    val state = NetworkState.error(error)
                    networkState().postValue(state)
                    initialState().postValue(state)
                }
            )
    }

    /**
     * Applied only to the first page: an empty list throws EmptyListException, so an empty club
     * ends in the error state with a retry Action. Later pages are not checked.
     */
    private fun checkDataIsEmpty(data: CombinedData): CombinedData {
        if (data.items.isEmpty()) throw EmptyListException("", null)
        return data
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, Any>
    ) {
        compositeDisposable() += zipObservable(params.key, false)
            .doOnSubscribe { networkState().postValue(NetworkState.loading()) }
            .subscribe(
                {
                    retry = null
                    networkState().postValue(NetworkState.success())
                    // it.after becomes the key passed to the next loadAfter call.
                    callback.onResult(it.items, it.after)
                },
                {
                    retry = Action { loadAfter(params, callback) }
                    networkState().postValue(NetworkState.error(it))
                }
            )
    }

    /**
     * zip waits for one item from each source, and the visited list is queried again for every
     * page.
     */
    private fun zipObservable(key: String?, initialLoad: Boolean): Observable<CombinedData> {
        return Observable.zip(loadTopicListData(key), loadVisitList(), zipper(initialLoad))
    }

    private fun loadTopicListData(key: String?): Observable<ClubTopicListData> {
        return api.getTopicListByClubId(clubId, key).subscribeOn(schedulers.io())
    }

    private fun loadVisitList(): Observable<List<VisitedEntity>> {
        // fromCallable defers findAll() until subscription, so the query runs on the io scheduler.
        return Observable.fromCallable { dao.findAll() }
            .subscribeOn(schedulers.io())
    }

    private fun zipper(initialLoad: Boolean) =
        BiFunction<ClubTopicListData, List<VisitedEntity>, CombinedData> { data, visits ->
            val items = mapper.map(data, visits, initialLoad)
            CombinedData(data.clubName, items, data.after)
        }

    data class CombinedData(
        val clubName: String?,
        val items: List<Any>,
        val after: String?
    )
}
