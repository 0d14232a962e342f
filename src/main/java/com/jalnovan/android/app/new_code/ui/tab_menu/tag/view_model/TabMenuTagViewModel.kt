/*
 * Drives a paged topic list for one tag name. loadData stores the customize-tags model, type and
 * ads model, then sets tagName, which makes results ask the tag repository for a new
 * PagedListDataResult. topics, networkState and refreshState switch to that result's LiveData.
 * refresh and retry call the current result's callbacks, and refresh first checks the network and
 * posts errors to the base states when offline.
 */
package com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TabMenuTagViewModel(
        private val tagRepository: NewTagRepository,
        private val newOAuthRepository: NewOAuthRepository,
        private val customFilterTagRepository: CustomFilterTagRepository,
        private val schedulers: RxSchedulers,
        private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {

    /**
     * Fetch Tag Topics
     */

    private var resultAdsModel: ResultAdsModel? = null
    private val tagName = MutableLiveData<String>()
    private val type = MutableLiveData<Int>()
    val resultCustomizeTagsModel = MutableLiveData<ResultCustomizeTagsModel>()
    val resultVerifyTokenModel = MutableLiveData<ResultVerifyTokenModel>()

    /**
     * The mapping reads type.value and resultAdsModel only when tagName changes, so both must be
     * set before tagName. The mapping runs only while results, or a LiveData switched from it, is
     * observed.
     */
    val results: LiveData<PagedListDataResult<Any, String>> = Transformations
            .map(tagName) {
                tagRepository.getOnlyTagListByTagName(it, "", baseNetworkState, baseInitialLoad,
                        resultCustomizeTagsModel, resultAdsModel, type.value, newOAuthRepository, customFilterTagRepository)
            }

    var topics: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pageList }
    var networkState: LiveData<NetworkState> = Transformations.switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(results) { it.refreshState }

    fun loadData(tagName: String, isRetry: Boolean, resultCustomizeTagsModel: ResultCustomizeTagsModel?, resultAdsModel: ResultAdsModel?, type: Int? = null) {
        // Repeating the same tag name is ignored unless isRetry is true. In that case the same
        // name is set again, and setValue still notifies observers, so the repository builds a
        // fresh result.
        if (this.tagName.value == tagName && !isRetry) return
        this.resultCustomizeTagsModel.value = resultCustomizeTagsModel
        this.type.value = type
        this.resultAdsModel = resultAdsModel
        // This is assigned last so the mapping above sees the new type and ads model.
        this.tagName.value = tagName
    }

    fun refresh() {
        // LOADING is posted first. When offline, ERROR is posted to both base states instead.
        baseNetworkState.postValue(NetworkState.LOADING)
        if (NetworkUtils.isNetworkAvailable()) {
            // This does nothing until loadData has produced an observed result.
            results.value?.refresh?.invoke()
        } else {
            baseNetworkState.postValue(NetworkState.ERROR)
            baseInitialLoad.postValue(NetworkState.ERROR)
        }
    }

    fun retry() {
        // This is a no-op before the first loadData.
        results.value?.retry?.invoke()
    }
}
