/*
 * Pages the feed of the member's followed tags. Every page request is zipped with the current
 * visited list, so the page's topics are marked as they are mapped. The mapped rows travel with
 * the answer's `next_cursor` in a [CombinedData]. States and [retry] are posted as in the other
 * forward-only sources, and only the first page treats an empty result as a failure.
 */
package com.jalnovan.android.paging

import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.NowData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction

/**
 * The topics of the tags the member follows, paged by the `next_cursor` of each answer, with the
 * visited topics marked. A guest follows no tags, so the list stays empty and nothing is sent.
 */
class MyFeedDataSource(
    private val api: ResourceApi,
    private val visitedDao: VisitedDao,
    private val mapper: HomeTopicItemListMapperImpl,
    private val schedulers: RxSchedulers,
    private val account: AccountManager
) : BasePageKeyedDataSource<String, Any>() {

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Any>) {
        if (!account.isLoggedIn()) {
            networkState.postValue(NetworkState.loaded())
            initialState.postValue(NetworkState.loaded())
            callback.onResult(emptyList(), null, null)
            return
        }
        // The first request has no cursor. The `true` passed here reaches the mapper as its
        // initialLoad flag.
        compositeDisposable += loadData(null, true)
            .doOnSubscribe {
                networkState.postValue(NetworkState.loading())
                initialState.postValue(NetworkState.loading())
            }
            .map {
                // An empty first page shows as an error state, like the other topic lists.
                if (it.items.isEmpty()) throw EmptyListException("Empty", null)
                it
            }
            .subscribe({ data ->
                retry = null
                networkState.postValue(NetworkState.loaded())
                initialState.postValue(NetworkState.loaded())
                callback.onResult(data.items, null, data.after)
            }, { error ->
                retry = Action { loadInitial(params, callback) }
                val state = NetworkState.error(error)
                networkState.postValue(state)
                initialState.postValue(state)
            })
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        // A later page may be empty and is still passed on. A null cursor ends the list.
        compositeDisposable += loadData(params.key, false)
            .doOnSubscribe { networkState.postValue(NetworkState.loading()) }
            .subscribe({ data ->
                retry = null
                networkState.postValue(NetworkState.loaded())
                callback.onResult(data.items, data.after)
            }, { error ->
                retry = Action { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(error))
            })
    }

    /**
     * Both sources are subscribed on the io scheduler. zip emits once both have answered, and it
     * fails if either one fails. The visited table is read again for every page, so topics opened
     * since the previous page are marked too.
     */
    private fun loadData(key: String?, initialLoad: Boolean): Observable<CombinedData> =
        Observable.zip(
            api.getMyFeed(key).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction<NowData, List<VisitedEntity>, CombinedData> { data, visits ->
                CombinedData(mapper.mapToItems(data, visits, initialLoad), data.nextCursor)
            }
        )

    /**
     * Pairs a page's rows with the cursor that requests the next page.
     */
    data class CombinedData(val items: List<Any>, val after: String?)
}
