/*
 * Builds a paged home feed list: loadData stores the query inputs, then emits on isLoadData, which
 * makes results ask HomeRepository for a new paged source built from them. topics, networkState
 * and refreshState follow the current result through switchMap, so observers need not resubscribe.
 * refresh and retry use that result's callbacks, so they do nothing before one exists.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class JalnovanPickViewModel(
    private val homeRepository: HomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val schedulers:RxSchedulers,
    private val thread: RxThread
) :NewBaseViewModel(newOAuthRepository,schedulers, thread) {

    /**
     * Read only when results maps a new isLoadData emission, so changing it alone does not reload.
     */
    private var category = ""
    val resultAdsModel: MutableLiveData<ResultAdsModel> = MutableLiveData()
    val resultAnnounceModel: MutableLiveData<ResultAnnounceModel> = MutableLiveData()
    val loadMoreClickInterface: MutableLiveData<LoadMoreClickInterface> = MutableLiveData()
    private var isFullPage = true
    private val isLoadData = MutableLiveData<Boolean>()

    /**
     * Each emission of isLoadData, even a repeat of the same Boolean, builds a fresh paged result
     * from the current fields; the mapping runs only while the derived LiveData is observed.
     */
    private val results : LiveData<PagedListDataResult<Any, String>> =
        Transformations.map(isLoadData) {
            homeRepository.getListJalnovanPick(
                homeRepository,
                baseNetworkState,
                baseInitialLoad,
                thread,
                category,
                loadMoreClickInterface,
                resultAdsModel,
                resultAnnounceModel,
                isFullPage
            )
        }

    val topics = Transformations.switchMap(results) { it.pageList }
    var networkState = Transformations.switchMap(results) { it.networkState}

    val refreshState = Transformations.switchMap(results) { it.refreshState }

    fun refresh() {
        // LOADING is posted first; without a network both holders get ERROR, and with a network
        // but no result yet LOADING stays.
        baseNetworkState.postValue(NetworkState.LOADING)
        if (NetworkUtils.isNetworkAvailable()) {
            this.results.value?.let {
                it.refresh?.invoke()
            }

        } else {
            baseNetworkState.postValue(NetworkState.ERROR)
            baseInitialLoad.postValue(NetworkState.ERROR)
        }
    }

    fun retry() {
        this.results.value?.let {
            it.retry?.invoke()
        }
    }

    fun loadData(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        category: String,
        resultAdsModel: ResultAdsModel?,
        resultAnnounceModel: ResultAnnounceModel?,
        isRetry: Boolean,
        isRefresh: Boolean,
        isFullPage:Boolean,
        isLoadData:Boolean
    ) {
        // Reload only when an input changed or a refresh/retry was requested
        if (this.resultAdsModel.value != resultAdsModel || this.isFullPage != isFullPage || this.isLoadData.value != isLoadData || isRefresh || isRetry){
            // Example: a second call with the same ads, isFullPage and isLoadData and both flags
            // false skips this block, so a different category is ignored.
            if (isFullPage) {
                initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
            }
            this.category = category
            this.resultAdsModel.value = resultAdsModel
            this.resultAnnounceModel.value = resultAnnounceModel
            this.isFullPage = isFullPage
            // Assigned last because this emission starts the repository call that reads the fields
            // set above; setValue requires the main thread.
            this.isLoadData.value = isLoadData
        }
    }
}
