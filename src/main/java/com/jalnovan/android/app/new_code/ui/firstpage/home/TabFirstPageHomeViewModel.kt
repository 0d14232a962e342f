/*
 * Drives the first-page home tab's paged list. generateListData stores the ads, announce and
 * highlight models, then sets isFirst, which makes results ask TabFirstPageHomeRepository for a
 * new PagedListDataResult built from those models. topics, networkState and refreshState expose
 * that result's page list and states, always following the newest result. In init the view model
 * registers itself as the repository helper's callback, and its overrides pass progress, success
 * and error events to NewBaseViewModel depending on flags.
 */
package com.jalnovan.android.app.new_code.ui.firstpage.home

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.app.new_code.repository.first_page.home.TabFirstPageHomeRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TabFirstPageHomeViewModel(
    private val tabFirstPageHomeRepository: TabFirstPageHomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface{
    private var resultAdsModel: ResultAdsModel? = null
    private var resultAnnounceModel : ResultAnnounceModel? = null
    private var resultHighlightModel : ResultHighlightModel? = null
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    /**
     * Each value set here triggers a new home-tab result, but the mapping in results never reads
     * the Boolean itself.
     */
    private var isFirst = MutableLiveData<Boolean>()

    init {
        // Registers this view model as the helper's callback target, so the onProgress, onSuccess,
        // onError and onNoInternet overrides below receive its events.
        super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    /**
     * Each new isFirst value builds a fresh result from whichever models are stored at that
     * moment. Transformations.map runs only while results has an active observer.
     */
    private val results = Transformations.map(isFirst) { input ->
        tabFirstPageHomeRepository.generateTabFirstPageHome(resultAdsModel, resultAnnounceModel, resultHighlightModel,baseNetworkState,baseInitialLoad, thread)
    }

    /**
     * switchMap drops the previous result's LiveData and follows the new one, so observers of
     * these three see only the latest load.
     */
    val topics =    Transformations.switchMap(results,TopicsMapper)
    var networkState = Transformations.switchMap(results,NetworkStateMapper)
    val refreshState = Transformations.switchMap(results,RefreshStateMapper)

    companion object {
        private val TopicsMapper = Function<PagedListDataResult<Any, String>, LiveData<PagedList<Any>>> {
            it.pageList
        }
        private val NetworkStateMapper = Function<PagedListDataResult<Any, String>, LiveData<NetworkState>> {
            it.networkState
        }
        private val RefreshStateMapper = Function<PagedListDataResult<Any, String>, LiveData<NetworkState>> {
            it.refreshState
        }
    }

    fun generateListData(
        resultAdsModel: ResultAdsModel?,
         resultAnnounceModel: ResultAnnounceModel?,
         resultHighlightModel: ResultHighlightModel?,
         fragmentNetworkState: MutableLiveData<NetworkState>,
         fragmentInitialLoad: MutableLiveData<NetworkState>,
         isShowProgress : Boolean = false,
         isLast : Boolean = false,
         isFirst : Boolean = false){
        this.resultAdsModel = resultAdsModel
        this.resultAnnounceModel = resultAnnounceModel
        this.resultHighlightModel = resultHighlightModel
        this.isLast = isShowProgress
        this.isNecessary = isLast
        // This assignment comes last because setting the value triggers the rebuild in results,
        // which reads the fields stored above. As a LiveData value setter, it must be called on
        // the main thread.
        this.isFirst.value = isFirst
    }

    override fun onProgress(type: Int, data: Any?) {
        // Progress is forwarded only when the stored flag from the latest generateListData call is
        // true.
        if(this.isLast)
            super.onBaseProgress()
    }

    override fun onSuccess(type: Int, data: Any) {
        // Refresh depends on the stored flag, which generateListData sets from its isLast
        // argument.
        if(this.isNecessary)
            super.onBaseRefresh(this)
    }

    /**
     * The passed flag decides here, not the stored this.isNecessary used in onSuccess.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        if(isNecessary)
            super.onBaseError()
    }

    override fun onNoInternet(type: Int, isNessery: Boolean, data: Any?) {
        super.onBaseSuccess()
    }

    override fun onRefresh() {
    }
}
