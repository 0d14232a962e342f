/*
 * Loads a paged realtime list from HomeRepository and exposes its pages and network states.
 * loadData stores the inputs and writes isLoadData, which makes the map in init build a new
 * PagedListDataResult. topics, networkState and refreshState switch to that result's LiveData
 * streams, and retry calls the current result's retry callback.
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
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class JalnovanRealtimeViewModel(
    private val homeRepository: HomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {
    /**
     * Read as a plain value inside the map lambda, so it must be set before isLoadData is written.
     */
    private var category = ""
    private val isLoadData = MutableLiveData<Boolean>()
    val resultAdsModel = MutableLiveData<ResultAdsModel>()
    val loadMoreClickInterface = MutableLiveData<LoadMoreClickInterface>()

    private val results: LiveData<PagedListDataResult<Any, String>>
    val topics: LiveData<PagedList<Any>>
    var networkState: LiveData<NetworkState>
    val refreshState: LiveData<NetworkState>

    /**
     * Does nothing until the map has produced at least one result.
     */
    fun retry() {
        if (results.value != null) {
            results.value?.retry?.invoke()
        }
    }

    /**
     * Setting isLoadData to the same value still dispatches, so a refresh or retry with an
     * unchanged flag rebuilds the list.
     */
    fun loadData(fragmentNetworkState: MutableLiveData<NetworkState>,
                 fragmentInitialLoad: MutableLiveData<NetworkState>,
                 category: String, resultAdsModel: ResultAdsModel?,
                 isRetry: Boolean, isRefresh: Boolean, isLoadData: Boolean) {
        // Skip reloading when nothing changed and no retry or refresh was requested
        if (this.resultAdsModel.value == resultAdsModel && this.isLoadData.value == isLoadData && !isRefresh && !isRetry) {
            return
        }
        // This must come before the isLoadData write, because an observed map runs its lambda
        // synchronously and captures the category at that moment.
        this.category = category
        this.isLoadData.value = isLoadData
        this.resultAdsModel.value = resultAdsModel
    }

    init {
        // The repository receives the resultAdsModel and loadMoreClickInterface LiveData objects
        // themselves, not their current values.
        results = Transformations.map(isLoadData) {
            homeRepository.getListRealtime(homeRepository, resultAdsModel, baseNetworkState,
                    baseInitialLoad, thread, category, loadMoreClickInterface)
        }
        topics = Transformations.switchMap(results) { input ->
            input.pageList
        }
        networkState = Transformations.switchMap(results) { input ->
            input.networkState
        }
        refreshState = Transformations.switchMap(results) { input ->
            input.refreshState
        }
    }
}
