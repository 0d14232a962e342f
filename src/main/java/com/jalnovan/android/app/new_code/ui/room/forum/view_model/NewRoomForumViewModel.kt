/*
 * Loads a room's forum topic list. Setting a room name through loadData makes results build a
 * paged data result from the forum repository, and topics, network state, refresh state and title
 * all follow that result. refresh and retry run lambdas on the current result, so they do nothing
 * until loadData has set a name.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import androidx.lifecycle.Transformations.switchMap
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class NewRoomForumViewModel(
    private val forumRepository: ForumRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val newAdsRepository: NewAdsRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {
    private val roomName = MutableLiveData<String>()

    val results: LiveData<PagedListDataResult<Any, String>> =
            map(roomName) {
                // The base class's network state and initial-load LiveData are passed in so that
                // the repository can report loading status into them.
                forumRepository.getRoomTopicByRoomName(it, "", forumRepository, newAdsRepository, baseNetworkState, baseInitialLoad)
            }
    val topics: LiveData<PagedList<Any>> = switchMap(results) { it.pageList }
    var networkState: LiveData<NetworkState> = switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = switchMap(results) { it.refreshState }
    val roomTitle: LiveData<String> = switchMap(results) { it.data }

    fun loadData(roomName: String, isRetry: Boolean) {
        // A repeat name is ignored unless it is a retry, so map is not run again for the same
        // room.
        if (this.roomName.value == roomName && !isRetry) {
            return
        }
        // setValue triggers map even when the value is unchanged, so a retry rebuilds the result.
        this.roomName.value = roomName
    }
    fun refresh() {
        baseNetworkState.postValue(NetworkState.loading())
        // When offline, both base states are set to error and the result's refresh is skipped.
        if (!NetworkUtils.isNetworkAvailable()) {
            baseNetworkState.postValue(NetworkState.error())
            baseInitialLoad.postValue(NetworkState.error())
            return
        }
        results.value?.refresh?.invoke()
    }
    fun retry() {
        results.value?.retry?.invoke()
    }

}
