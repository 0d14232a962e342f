/*
 * Wires the home lists for the screens. Each paged list gets a factory, a LivePagedListBuilder
 * with PAGE_SIZE, and state LiveData switched onto whichever source the factory currently holds.
 * Refresh and retry reach that source directly. The trend list is not paged: it is one zip of the
 * trend request with the visited table.
 */
package com.jalnovan.android.repository

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.PickData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.HomeRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.manager.datasource.JalnovanPickDataSourceFactory
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl
import com.jalnovan.android.paging.JalnovanNowDataSourceFactory
import com.jalnovan.android.paging.MyFeedDataSourceFactory
import com.jalnovan.androidx.paging.PagedListResult
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The old home page's lists: "now" and "pick" (paged), the member's feed of followed tags (paged,
 * trendList) and the trend topics (one list, myFeedList). Visited topics are marked in each.
 */
class HomeRepositoryImpl(
    private val api: ResourceApi,
    private val visitedDao: VisitedDao,
    private val mapper: HomeTopicItemListMapperImpl,
    private val schedulers: RxSchedulers,
    private val account: AccountManager
) : HomeRepository {

    override fun nowList(): PagedListResult<Any> {
        val factory = JalnovanNowDataSourceFactory(api, visitedDao, mapper, schedulers)
        // switchMap keeps the state streams on the newest source. After refresh invalidates one
        // source, the states follow its replacement once the factory publishes it.
        val source = factory.liveDataSource
        return PagedListResult(
            pagedList = LivePagedListBuilder(factory, PAGE_SIZE).build(),
            networkState = Transformations.switchMap(source) { it.networkState },
            refreshState = Transformations.switchMap(source) { it.initialState },
            refresh = { source.value?.invalidate() },
            retry = { source.value?.retry() }
        )
    }

    override fun pickList(): PagedListResult<Any> {
        val factory = JalnovanPickDataSourceFactory(api, visitedDao, mapper, schedulers)
        val source = factory.dataSource
        // refresh and retry are no-ops until the factory holds a source.
        return PagedListResult(
            pagedList = LivePagedListBuilder(factory, PAGE_SIZE).build(),
            networkState = Transformations.switchMap(source) { it.networkState },
            refreshState = Transformations.switchMap(source) { it.initialState },
            refresh = { source.value?.invalidate() },
            retry = { source.value?.retry() }
        )
    }

    override fun trendList(): PagedListResult<Any> {
        // Unlike the other two factories, this one is given the account.
        val factory = MyFeedDataSourceFactory(api, visitedDao, mapper, schedulers, account)
        val source = factory.liveDataSource
        return PagedListResult(
            pagedList = LivePagedListBuilder(factory, PAGE_SIZE).build(),
            networkState = Transformations.switchMap(source) { it.networkState },
            refreshState = Transformations.switchMap(source) { it.initialState },
            refresh = { source.value?.invalidate() },
            retry = { source.value?.retry() }
        )
    }

    /**
     * Emits once both the trend request and the visited read have answered, and fails if either
     * fails. The mapper is called with initialLoad set to true.
     */
    override fun myFeedList(): Observable<List<Any>> =
        Observable.zip(
            api.getTrend().subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction<PickData, List<VisitedEntity>, List<Any>> { data, visits -> mapper.map(data, visits, true) }
        )

    companion object {
        // The page size given to each LivePagedListBuilder. By default the first load asks for
        // three times this, which is 60 items.
        private const val PAGE_SIZE = 20
    }
}
