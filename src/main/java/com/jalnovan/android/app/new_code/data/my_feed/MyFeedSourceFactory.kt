/*
 * Supplies the paging library with MyFeedSource instances keyed by String and holding items of any
 * type. Paging calls create() whenever it needs a fresh source, for example after the previous one
 * is invalidated. Each call builds a new source from the same constructor values, then publishes
 * that source through myFeedSource so observers can reach the instance that is currently active.
 * The MutableLiveData holders are passed by reference, so every source the factory creates writes
 * its network state, ads, followed tags and load flags into the same shared holders.
 */
package com.jalnovan.android.app.new_code.data.my_feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class MyFeedSourceFactory(private val limit: Int,
                          private val homeRepository: HomeRepository,
                          private val visitedDao: VisitedDao,
                          private val schedulers: RxSchedulers,
                          private val mapper: NewFirstPageItemMapperImpl,
                          private val thread: RxThread,
                          private val category: String,
                          private val baseNetworkState: MutableLiveData<NetworkState>,
                          private val baseInitialLoad: MutableLiveData<NetworkState>,
                          private val accountManager: AccountManager,
                          private val listSort: ArrayList<Any>?,
                          private val resultAdsModel: MutableLiveData<ResultAdsModel>,
                          private val resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>,
                          private val baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
                          private val isLoadData: MutableLiveData<Boolean>,
                          private val isFullPage: Boolean) : DataSource.Factory<String, Any>() {

    /**
     * Holds the most recently created source, since create() hands its result only to the paging
     * library.
     */
    val myFeedSource = MutableLiveData<MyFeedSource>()

    override fun create(): DataSource<String, Any> {
        // Arguments are positional and must stay in the exact order of MyFeedSource's constructor.
        val homeDataSource = MyFeedSource(limit, homeRepository, visitedDao, schedulers, mapper, thread, category,
                baseNetworkState, baseInitialLoad, accountManager, listSort, resultAdsModel, resultGetMyFollowTagDataModel, baseLoadMoreClickInterface , isLoadData , isFullPage)
        // postValue works from any thread, but it delivers the value asynchronously, so observers
        // may receive the source after it has already been returned.
        myFeedSource.postValue(homeDataSource)
        return homeDataSource
    }
}
