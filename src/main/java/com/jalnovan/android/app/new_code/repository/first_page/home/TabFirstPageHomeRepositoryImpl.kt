/*
 * Builds a paged home feed from optional ads, announce and highlight results. These results, the
 * mapper, the visited DAO and the two caller-owned state LiveData all go into one source factory.
 * A LiveData of paged lists is built over that factory, and the returned refresh and retry actions
 * work on whichever source the factory last published.
 */
package com.jalnovan.android.app.new_code.repository.first_page.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.app.new_code.data.first_page.home.TabFirstPageHomeSource
import com.jalnovan.android.app.new_code.data.first_page.home.TabFirstPageHomeSourceFactory
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TabFirstPageHomeRepositoryImpl(
    private val visitedDao: VisitedDao,
    private val mapper: NewFirstPageItemMapperImpl,
    private val schedulers: RxSchedulers
) : TabFirstPageHomeRepository {

    override fun generateTabFirstPageHome(
        resultAdsModel: ResultAdsModel?,
        resultAnnounceModel: ResultAnnounceModel?,
        resultHighlightModel: ResultHighlightModel?,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread
    ): PagedListDataResult<Any, String> {
        // baseNetworkState and baseInitialLoad are passed into the factory so its sources can post
        // to them. baseInitialLoad is also returned below as refreshState, so the caller observes
        // that same object.
        val sourceFactory = TabFirstPageHomeSourceFactory(
            adsData = resultAdsModel,
            resultAnnounceModel = resultAnnounceModel,
            resultHighlightModel = resultHighlightModel,
            mapper = mapper,
            visitedDao = visitedDao,
            networkState = baseNetworkState,
            stateLoad = baseInitialLoad
        )
        // Page size is 20. After each invalidation, the builder asks the factory for a new source
        // and emits a new PagedList.
        val data = LivePagedListBuilder(sourceFactory, 20).build()
        // the source does not expose its own network state
        val networkState = Transformations.switchMap<TabFirstPageHomeSource, NetworkState>(sourceFactory.sourceLiveData) {
            return@switchMap null
        }
        // Reads the current source when called, not when built. Before the factory has created a
        // source, value is null and the call does nothing.
        val onRefresh = {
            sourceFactory.sourceLiveData.value?.refresh()
        }

        // Invalidating the current source makes the paged list reload through a new source from
        // the factory.
        val onRetry = {
            sourceFactory.sourceLiveData.value?.invalidate()
        }
        // data stays null; the feed reaches the caller only through pageList.
        return PagedListDataResult(
            pageList = data,
            networkState = networkState,
            refreshState = baseInitialLoad,
            refresh = onRefresh,
            retry = onRetry,
            data = null

            )
    }
}
