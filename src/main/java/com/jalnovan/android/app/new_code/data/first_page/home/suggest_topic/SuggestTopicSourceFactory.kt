/*
 * Supplies the Paging library with a new SuggestTopicSource for the first load and after each
 * invalidation. Every source gets the same repository, callback, room list and LiveData holders,
 * so the screen keeps observing the same network state, ads, announcements and load-more holders
 * across refreshes. Each new source posts itself to baseViewLoadMoreCommunityReturnDataInterface
 * from its init block, and the factory also posts it to suggestTopicSource, so the screen can
 * reach the current source both ways.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.suggest_topic

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCaseEmptyCaseEndCallbackInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCommunityReturnDataInterface
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

/**
 * Builds a new SuggestTopicSource after each invalidation, each with the same LiveData holders.
 */
class SuggestTopicSourceFactory(
    private val homeRepository: HomeRepository,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface,
    private val resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
    private val isFullPage: Boolean,
    private val listRoom: ArrayList<Room>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val category: String,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val accountManager: AccountManager,
    private val baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
    private val baseViewLoadMoreCommunityReturnDataInterface: MutableLiveData<ViewLoadMoreCommunityReturnDataInterface>
) : DataSource.Factory<String, Any>() {

    /** The source created last. */
    val suggestTopicSource = MutableLiveData<SuggestTopicSource>()

    /**
     * Must return a new instance on each call. A new source starts with empty topic and room lists
     * and no page weight, so suggestions start over after a refresh.
     */
    override fun create(): DataSource<String, Any> {
        val source = SuggestTopicSource(
            homeRepository, resultAdsModel, viewLoadMoreCaseEmptyCaseEndCallbackInterface, resultAnnounceModel,
            isFullPage, listRoom, visitedDao, schedulers, mapper, thread, category, baseNetworkState,
            baseInitialLoad, accountManager, baseLoadMoreClickInterface, baseViewLoadMoreCommunityReturnDataInterface
        )
        // Posted rather than set because create may run off the main thread, so observers of
        // suggestTopicSource receive the new source only when the main thread handles the post.
        suggestTopicSource.postValue(source)
        return source
    }
}
