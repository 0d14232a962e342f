/*
 * Supplies the Paging library with data sources for the real-time list. It passes each source the
 * repository, ads LiveData, DAO, schedulers, mapper, category and shared network-state,
 * initial-load and load-more holders. Each create call builds a new RealtimeSource and publishes
 * it through realtimeSource. Unlike the pick factory, it passes no account manager, announcements
 * or full-page flag.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.real_time

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class RealtimeSourceFactory (
    private val homeRepository: HomeRepository,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val visitedDao: VisitedDao, private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread, private val category: String,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>
): DataSource.Factory<String,Any>() {
    /**
     * Tracks the latest source created after each invalidation; updates arrive asynchronously on
     * the main thread.
     */
    val realtimeSource = MutableLiveData<RealtimeSource>()
    override fun create(): DataSource<String, Any> {
        val source = RealtimeSource(
            homeRepository, resultAdsModel, visitedDao, schedulers,
            mapper, thread, category, baseNetworkState, baseInitialLoad, baseLoadMoreClickInterface
        )
        // postValue keeps this safe when Paging calls create on a background thread.
        realtimeSource.postValue(source)
        return source
    }
}
