/*
 * Builds a paged realtime list for a fragment. loadData stores an ads model in resultAdsModel, and
 * each new value makes the map below build a fresh paged result from the home repository. The
 * three switchMaps then expose that result's page list, network state and refresh state. The base
 * view model is initialised with the fragment's state LiveData before the ads model is set.
 */
package com.jalnovan.android.app.template.ui.real_time.demo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class DemoRealtimeViewModel(
    private val homeRepository: HomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {
    val resultAdsModel: MutableLiveData<ResultAdsModel> = MutableLiveData()
    val loadMoreClickInterface: MutableLiveData<LoadMoreClickInterface> = MutableLiveData()

    // A new paged result is created each time the ads model changes
    private val results: LiveData<PagedListDataResult<Any,String>> = Transformations.map(resultAdsModel) {
        // The map only runs while something observes results through the switchMaps below.
        homeRepository.getListRealtime(homeRepository, resultAdsModel,
            baseNetworkState, baseInitialLoad, thread,
            "", loadMoreClickInterface)
    }
    /**
     * switchMap moves observers to the newest result and detaches them from the previous one.
     */
    val topics = Transformations.switchMap(results) { it.pageList }
    var networkState = Transformations.switchMap(results) { it.networkState }
    val refreshState = Transformations.switchMap(results) { it.refreshState }

    fun loadData(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, resultAdsModel: ResultAdsModel?, isRetry: Boolean = false) {
        // Equality uses equals, so two nulls also return early unless isRetry is true.
        if(this.resultAdsModel.value == resultAdsModel && !isRetry) {
            return
        }
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // On a retry the same value is set again, and the map rebuilds the result.
        this.resultAdsModel.value = resultAdsModel
    }

}
