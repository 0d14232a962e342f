/*
 * Holds the community feed's inputs as LiveData and turns them into a paged topic listing.
 * loadData stores the inputs, and it sets resultAdsModel last. That change makes the map build a
 * new listing through homeRepository.getListSuggestTopic. topics, networkState and refreshState
 * then follow that listing's streams. refresh and retry act on whichever listing is current.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCaseEmptyCaseEndCallbackInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCommunityReturnDataInterface
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class CommunityViewModel (
    private val homeRepository: HomeRepository, newOAuthRepository: NewOAuthRepository,
    val accountManager: AccountManager, schedulers: RxSchedulers, thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {

    private val newOAuthRepository: NewOAuthRepository = newOAuthRepository
    private val schedulers: RxSchedulers = schedulers
    private val thread: RxThread = thread

    /* Room & Suggest */
    val resultAdsModel = MutableLiveData<ResultAdsModel>()
    val resultAnnounceModel = MutableLiveData<ResultAnnounceModel>()
    val isFullPage = MutableLiveData<Boolean>()
    val listRoom = MutableLiveData<ArrayList<Room>>()
    val loadMoreClickInterface = MutableLiveData<LoadMoreClickInterface>()
    val viewLoadMoreCommunityReturnDataInterface = MutableLiveData<ViewLoadMoreCommunityReturnDataInterface>()

    /**
     * Read inside the map lambda, so it must be assigned before resultAdsModel gets a value;
     * loadData assigns it first.
     */
    lateinit var viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface

    // Rebuilt every time a new ads model is set
    private val results: LiveData<PagedListDataResult<Any, String>> =
        Transformations.map(resultAdsModel) {
            // Runs each time resultAdsModel emits while an observer is active. isFullPage.value!!
            // and listRoom.value!! throw if those two were never set, which is why loadData
            // assigns them before resultAdsModel.
            homeRepository.getListSuggestTopic(
                homeRepository, resultAdsModel, viewLoadMoreCaseEmptyCaseEndCallbackInterface,
                resultAnnounceModel, isFullPage.value!!, listRoom.value!!,
                baseNetworkState, baseInitialLoad, thread, category,
                accountManager, loadMoreClickInterface, viewLoadMoreCommunityReturnDataInterface
            )
        }

    /**
     * switchMap moves onto the new listing's page list each time results emits and stops following
     * the previous one.
     */
    val topics: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pageList }
    var networkState: LiveData<NetworkState> = Transformations.switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(results) { it.refreshState }

    /**
     * Declared after results, but the lambda only reads it when it runs later, so it sees the
     * category that loadData stored.
     */
    private var category: String = ""

    fun refresh() {
        // Loading is posted before the connectivity check, so an offline refresh shows loading and
        // then error on both base states. The listing's refresh is not called in that case.
        baseNetworkState.postValue(NetworkState.loading())
        if (NetworkUtils.isNetworkAvailable()) {
            // Does nothing beyond the loading state if no listing has been built yet.
            results.value?.refresh?.invoke()
        } else {
            baseNetworkState.postValue(NetworkState.error())
            baseInitialLoad.postValue(NetworkState.error())
        }
    }

    fun retry() {
        val listing = results?.value
        // No-op until the first listing exists.
        listing?.retry?.invoke()
    }

    fun loadData(
        viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface,
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        category: String,
        resultAdsModel: ResultAdsModel?,
        resultAnnounceModel: ResultAnnounceModel?,
        isFullPage: Boolean,
        listRoom: ArrayList<Room>, isRetry: Boolean, isRefresh: Boolean
    ) {

        // Skips the rebuild when every input equals the current value under == and this is neither
        // a retry nor a refresh. Because ArrayList compares by content, an equal room list with
        // isRetry=false and isRefresh=false returns here, while isRetry=true goes on.
        if (
            (this.resultAdsModel.value == resultAdsModel) && (this.resultAnnounceModel.value == resultAnnounceModel) && (this.isFullPage.value == isFullPage)
            && (this.listRoom.value == listRoom)
            && isRetry.not()
            && isRefresh.not()
        ) {
            return
        }

        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.category = category
        this.listRoom.value = listRoom
        this.viewLoadMoreCaseEmptyCaseEndCallbackInterface = viewLoadMoreCaseEmptyCaseEndCallbackInterface
        this.resultAnnounceModel.value = resultAnnounceModel
        this.isFullPage.value = isFullPage
        // Assigned last so the map sees the values set above. LiveData dispatches a setValue even
        // when the value is equal to the old one, so a retry or refresh with the same ads still
        // rebuilds the listing.
        this.resultAdsModel.value = resultAdsModel
    }
}
