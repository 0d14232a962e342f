/*
 * Pages topic items for the paging library: each network page, fetched by cursor, is zipped with
 * the whole visited list from the database and merged by the mapper into display items. Initial
 * and later loads share that pipeline, report loading, success or error through the inherited
 * states, keep subscriptions in the shared disposable set and, on failure, store a lambda that
 * repeats the same load.
 */
package com.jalnovan.android.paging

import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.NowData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl
import com.jalnovan.androidx.paging.NetworkState
import debug.log.DebugLog
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class JalnovanNowDataSource constructor(
    private val api: ResourceApi,
    private val visitedDao: VisitedDao,
    private val mapper: HomeTopicItemListMapperImpl,
    private val schedulers: RxSchedulers
) : BasePageKeyedDataSource<String, Any>() {

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Any>) {
        compositeDisposable += loadData(null, true)
            .observeOn(schedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that subscribes, not on the main thread set by
                // observeOn, so postValue is used here while the result callbacks below set value
                // directly.
                networkState.postValue(NetworkState.loading())
                initialState.postValue(NetworkState.loading())
            }
            .map {
                // Throwing inside map sends an empty first page to the error branch, so it shows
                // as an error with a retry; loadAfter has no such check and passes empty pages on.
                checkDataIsEmpty(it)
            }
            .subscribe({ combinedData ->
                setRetry(null)

                networkState.value = NetworkState.success()
                initialState.value = NetworkState.success()

                // There is no previous key because loading only goes forward; a null after cursor
                // tells the paging library there is no next page.
                callback.onResult(combinedData.items, null, combinedData.after)
            }, { throwable ->
                setRetry { loadInitial(params, callback) }
                val error = NetworkState.error(throwable)
                DebugLog.log("loadInitial() called with: throwable = [$throwable]")
                networkState.value = error
                initialState.value = error
            })
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        compositeDisposable += loadData(params.key, false)
            .observeOn(schedulers.mainThread())
            .doOnSubscribe {
                networkState.postValue(NetworkState.loading())
            }
            .subscribe({
                setRetry(null)
                networkState.value = NetworkState.success()
                callback.onResult(it.items, it.after)
            }, { throwable ->
                setRetry { loadAfter(params, callback) }
                val error = NetworkState.error(throwable)
                networkState.value = error
            })
    }

    private fun checkDataIsEmpty(combinedData: CombinedData): CombinedData {
        return if (combinedData.items.isEmpty()) {
            throw EmptyListException("Empty", null)
        } else {
            combinedData
        }
    }

    /**
     * Both sources subscribe on the io scheduler, so the request and the database read can
     * overlap; zip waits for a value from each and fails if either fails.
     */
    private fun loadData(key: String?, initialLoad: Boolean) =
        Observable.zip(
            loadTopicData(key),
            loadVisitList(),
            zipper(initialLoad)
        )

    private fun loadTopicData(key: String?) =
        api.getJalnovanNow(key).subscribeOn(schedulers.io())

    private fun loadVisitList(): Observable<List<VisitedEntity>> {
        return Observable.fromCallable {
            visitedDao.findAll()
        }.subscribeOn(schedulers.io())
    }

    private fun zipper(initialLoad: Boolean): BiFunction<NowData, List<VisitedEntity>, CombinedData> =
        BiFunction { t1, t2 ->
            val list = mapper.mapToItems(t1, t2, initialLoad)
            // The next cursor comes only from the network response; the visited list affects just
            // the items.
            CombinedData(list, t1.nextCursor)
        }

    data class CombinedData(val items: List<Any>, val after: String?)
}
