/*
 * Exposes a paged home listing that is rebuilt on demand: updateState stores the category, ads,
 * announcement and page-mode values, then sets isLoadData, which makes the map in init call
 * homeRepository.getListJalnovanHitz for a new listing. topics, networkState and refreshState
 * follow whichever listing is current through the three mapper objects. refresh and retry call
 * back into that listing and do nothing while none exists.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.TagForumTokenViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class JalnovanNowViewModel(
    private val homeRepository: com.jalnovan.android.app.new_code.repository.home.HomeRepository,
    private val newOAuthRepository: com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) : TagForumTokenViewModel(newOAuthRepository, schedulers, thread) {
    /**
     * Read only when a listing is built, so a new value takes effect on the next isLoadData
     * emission.
     */
    private var category: String = ""
    private var isFullPage: Boolean = true
    /**
     * Each value set here builds a new listing, even one equal to the last; the Boolean itself is
     * never passed to the repository.
     */
    private val isLoadData: MutableLiveData<Boolean> = MutableLiveData()

    val loadMoreClickInterface: MutableLiveData<LoadMoreClickInterface> = MutableLiveData()
    val resultAdsModel: MutableLiveData<ResultAdsModel> = MutableLiveData()
    val resultAnnounceModel: MutableLiveData<ResultAnnounceModel> = MutableLiveData()

    private val results: LiveData<PagedListDataResult<Any, String>>

    val topics: LiveData<PagedList<Any>>
    var networkState: LiveData<NetworkState>
    val refreshState: LiveData<NetworkState>

    init {
        // The map runs only while results has an active observer through topics or a state; it
        // reads category and isFullPage at that moment.
        results = Transformations.map(isLoadData, { isLoadData ->
                homeRepository
                        .getListJalnovanHitz(homeRepository, baseNetworkState,
                                baseInitialLoad, thread,
                                category, loadMoreClickInterface,
                                resultAdsModel,
                                resultAnnounceModel,
                                isFullPage)
        })

        // switchMap drops the previous listing's page list when a new listing arrives, so topics
        // never mixes two listings.
        topics = Transformations.switchMap(
                results, TopicsMapper)
        networkState = Transformations.switchMap(
                results, NetworkStateMapper)
        refreshState = Transformations.switchMap(
                results, RefreshStateMapper)

    }

    /**
     * Posts loading first; when offline it posts error to both base states and never calls the
     * listing's refresh.
     */
    fun refresh() {
        baseNetworkState.postValue(NetworkState.loading())
        if (NetworkUtils.isNetworkAvailable()) {
            // The ?. chain makes this a no-op when no listing has been built or it holds no
            // refresh callback.
            val result = results?.value?.refresh?.invoke()
        } else {
            baseNetworkState.postValue(NetworkState.error())
            baseInitialLoad.postValue(NetworkState.error())
        }
    }

    fun retry() {
        val result = results?.value?.retry?.invoke()
    }

    /**
     * The early return compares only adsModel, isFullPage and loadData, so a new category or
     * announceModel with the same other values is ignored unless isRefresh or isRetry is set.
     */
    fun updateState(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, category: String, adsModel: ResultAdsModel?,
                    announceModel: ResultAnnounceModel?,
                    isRetry: Boolean,
                    isRefresh: Boolean,
                    isFullPage: Boolean,
                    loadData:Boolean) {
        // Nothing changed and no refresh or retry requested: keep the current data
        if (resultAdsModel.value == adsModel && this.isFullPage == isFullPage&&isLoadData.value==loadData&&!isRefresh&&!isRetry) return
        else if (isFullPage) initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // These fields are assigned before isLoadData because that assignment can rebuild the
        // listing at once, reading them.
        this.category = category

        this.resultAdsModel.value = adsModel
        this.resultAnnounceModel.value = announceModel
        this.isFullPage = isFullPage
        // Uses setValue, so callers must be on the main thread.
        isLoadData.value = loadData
    }

}
