/*
 * Supplies the Paging library with data sources for the pick list. Every source gets the same
 * constructor values: the repository, DAO, mapper, account manager, category and full-page flag,
 * plus shared LiveData holders for network state, initial load, load-more click handler, ads and
 * announcements. Paging calls create again after each invalidation. Each call builds a fresh
 * JalnovanPickSource and publishes it through jalnovanPickSource, so observers can always reach
 * the newest one.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_pick

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class JalnovanPickSourceFactory(
    private val homeRepository: HomeRepository,
    private val visitedDao: VisitedDao, private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl, private val accountManager: AccountManager,
    private val thread: RxThread, private val category: String,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
    private val isFullPage: Boolean
): DataSource.Factory<String,Any>() {
    /**
     * Holds the most recently created source. Because it is updated with postValue, a reader
     * checking it right after create may still see the previous source until the main thread
     * applies the update.
     */
    val jalnovanPickSource = MutableLiveData<JalnovanPickSource>()

    override fun create(): DataSource<String, Any> {
        // Each source gets the same LiveData instances, so state changes from old and new sources
        // land in one place the UI observes.
        val source = JalnovanPickSource(
            homeRepository, visitedDao, schedulers, mapper, accountManager, thread,
            category, baseNetworkState, baseInitialLoad, baseLoadMoreClickInterface,
            resultAdsModel, resultAnnounceModel, isFullPage
        )
        // postValue is used rather than setValue because Paging may call create off the main
        // thread, where setValue would throw.
        jalnovanPickSource.postValue(source)
        return source
    }
}
