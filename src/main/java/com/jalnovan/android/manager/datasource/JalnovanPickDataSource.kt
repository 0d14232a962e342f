/*
 * Loads pages of pick items by fetching a page from the resource API and the full visited list
 * from the DAO, each on the io scheduler, then zipping them through the mapper into items plus the
 * next page key. The initial load and later loads share loadData. Both post LOADING, then LOADED
 * or an error, to networkState, while only the initial load also updates initialLoad and rejects
 * an empty page. A failure stores a retry Action that repeats the same call, and success clears
 * it.
 */
package com.jalnovan.android.manager.datasource

import androidx.paging.PageKeyedDataSource
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.PickData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl
import com.jalnovan.android.paging.BasePageKeyedDataSource
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction

class JalnovanPickDataSource(private val api: ResourceApi,
                           private val visitedDao: VisitedDao,
                           private val mapper: HomeTopicItemListMapperImpl,
                           private val schedulers: RxSchedulers) : BasePageKeyedDataSource<String, Any>() {
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, Any>) {
        // A null key requests the first page, and the subscription is held in compositeDisposable.
        compositeDisposable += loadData(null, true)
            .subscribeOn(schedulers.computation())
            .doOnSubscribe {
                networkState.postValue(NetworkState.LOADING)
                initialLoad.postValue(NetworkState.LOADING)
            }
            .map { checkDataIsEmpty(it) }
            .subscribe({
                       retry = null
                       networkState.postValue(NetworkState.LOADED)
                       initialLoad.postValue(NetworkState.LOADED)
                       // The null previous key means nothing loads before this page; it.after
                       // becomes the key for loadAfter, and a null after ends paging.
                       callback.onResult(it.items, null, it.after)
            }, {
                           // The Action captures the original params and callback, so a retry
                           // re-runs the whole initial load and still delivers to the same
                           // callback.
                           retry = Action { loadInitial(params, callback) }
                           val error = NetworkState.error(it)
                           networkState.postValue(error)
                           initialLoad.postValue(error)
            })
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, Any>) {
        compositeDisposable += loadData(params.key, false)
            .subscribeOn(schedulers.computation())
            .doOnSubscribe {
                networkState.postValue(NetworkState.LOADING)
            }
            .subscribe({
                    retry = null
                    networkState.postValue(NetworkState.LOADED)
                    callback.onResult(it.items, it.after)
            }, {
                           // Same retry pattern as the initial load, keyed by the same params.key.
                           retry = Action { loadAfter(params, callback) }
                           networkState.postValue(NetworkState.error(it))
            })
    }

    /**
     * An empty first page becomes an EmptyListException, so the error branch posts an error state
     * instead of passing an empty list to the callback; loadAfter does not call this, so empty
     * later pages pass through.
     */
    private fun checkDataIsEmpty(it: CombinedData):CombinedData {
        if(it.items.isEmpty()) {
            throw EmptyListException("Empty", null)
        }
        return it
    }
    private fun loadData(key: String?, initialLoad: Boolean): Observable<CombinedData> {
        // zip pairs each page emission with a visit-list emission, so the mapper runs only after
        // both sources have emitted.
        return Observable.zip(loadTopicData(key), loadVisitList(), zipper(initialLoad))
    }

    private fun loadTopicData(key: String?): Observable<PickData> {
        return api.getJalnovanPick(key).subscribeOn(schedulers.io())
    }

    private fun loadVisitList(): Observable<List<VisitedEntity>> {
        return Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io())
    }

    private fun zipper(initialLoad: Boolean): BiFunction<PickData, List<VisitedEntity>, CombinedData> {
        // The initialLoad flag is forwarded so the mapper can treat the first page differently.
        return BiFunction { data, visits ->
            CombinedData(mapper.map(data, visits, initialLoad), data.after)
        }
    }


                 /**
                  * Mapped display items plus the next page key, copied from PickData.after.
                  */
                 data class CombinedData(val items: List<Any>, val after: String?)


}
