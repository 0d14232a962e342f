/*
 * Loads a room's topics as a paged list and exposes their loading state to the UI. loadData stores
 * the tag, ad and type settings, then sets the room name. Mapping that name asks ForumRepository
 * for a new paged result, and topics, networkState, refreshState and roomTitle each switch to the
 * matching LiveData of the latest result. refresh and retry act on whichever result is current.
 */
package com.jalnovan.android.app.new_code.ui.favorite_topic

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
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TabMenuForumViewModel(
    private val forumRepository: ForumRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {

    /**
     * Plain field rather than LiveData, read only when the next result is built, so changing it
     * alone does not trigger a reload.
     */
    private var resultAdsModel: ResultAdsModel? = null
    private val roomName = MutableLiveData<String>()
    private val type = MutableLiveData<Int>()
    val resultCustomizeTagsModel = MutableLiveData<ResultCustomizeTagsModel>()
    val resultVerifyTokenModel = MutableLiveData<ResultVerifyTokenModel>()
    // Each new room name builds a fresh paged result from the repository
    val results: LiveData<PagedListDataResult<Any, String>> = Transformations.map(
        roomName
    ) {
        // type.value and resultAdsModel are read at the moment the name arrives, so they must be
        // set before the name.
        forumRepository.getOnlyRoomTopicByRoomName(
            it, "", forumRepository,
            baseNetworkState,
            baseInitialLoad,
            resultCustomizeTagsModel,
            resultAdsModel, type.value, newOAuthRepository, customFilterTagRepository
        )
    }
    var topics: LiveData<PagedList<Any>> = Transformations.switchMap(
        results
    ) { it.pageList }
    var networkState: LiveData<NetworkState> = Transformations.switchMap(
        results
    ) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(
        results
    ) { it.refreshState }
    val roomTitle: LiveData<String> = Transformations.switchMap(results) { it.data }
    fun loadData(
        roomName: String,
        isRetry: Boolean,
        resultCustomizeTagsModel: ResultCustomizeTagsModel?,
        resultAdsModel: ResultAdsModel?,
        type: Int? = null
    ) {
        // Repeat calls for the same room are ignored unless retrying. Setting an equal value again
        // still notifies observers, so a retry builds a fresh result.
        if (this.roomName.value == roomName && !isRetry) {
            return
        }
        this.resultCustomizeTagsModel.value = resultCustomizeTagsModel
        this.type.value = type
        this.resultAdsModel = resultAdsModel
        // Set last because it triggers the mapping that reads the fields above. These setValue
        // calls must run on the main thread.
        this.roomName.value = roomName
    }

    fun refresh() {
        // postValue lets this run off the main thread. When offline, the repository is skipped and
        // both the network and initial-load states are marked as failed.
        baseNetworkState.postValue(NetworkState.LOADING)
        if (NetworkUtils.isNetworkAvailable()) {
            // If no room has been loaded yet, results holds no value and nothing is refreshed.
            results.value?.refresh?.invoke()
        } else {
            baseNetworkState.postValue(NetworkState.ERROR)
            baseInitialLoad.postValue(NetworkState.ERROR)
        }
    }

    fun retry() {
        // Delegates to the current result's retry, if there is one.
        results.value?.retry?.invoke()
    }
}
