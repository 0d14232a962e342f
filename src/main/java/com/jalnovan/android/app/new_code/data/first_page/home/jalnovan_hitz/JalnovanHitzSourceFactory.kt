/*
 * Supplies the Paging library with a fresh JalnovanHitzSource each time create is called. Every
 * source gets the same repository, mapper, category and LiveData holders, so the network state,
 * ads, announcements and load-more holders the screen observes stay the same objects across
 * invalidations. Each new source is also posted to jalnovanHitzSource so the screen can reach the
 * current one.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_hitz

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

/**
 * Builds a new JalnovanHitzSource after each invalidation, each with the same LiveData holders.
 */
class JalnovanHitzSourceFactory(
    private val homeRepository: HomeRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val category: String,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
    private val isFullPage: Boolean
) : DataSource.Factory<String, Any>() {

    /** The source created last. */
    val jalnovanHitzSource = MutableLiveData<JalnovanHitzSource>()

    /**
     * The Paging library calls this for the first load and again after each invalidation, and it
     * must return a new instance each time because an invalidated DataSource cannot load again.
     */
    override fun create(): DataSource<String, Any> {
        val source = JalnovanHitzSource(
            homeRepository, visitedDao, schedulers, mapper, thread, category, baseNetworkState,
            baseInitialLoad, baseLoadMoreClickInterface, resultAdsModel, resultAnnounceModel, isFullPage
        )
        // postValue is used because create may run off the main thread, so observers see the new
        // source only once the main thread handles the post, possibly after loading has begun.
        jalnovanHitzSource.postValue(source)
        return source
    }
}
