/*
 * Drives a room's forum topic list from a room name. Setting the name makes one repository call,
 * and topics, networkState, refreshState and roomTitle switch to the matching parts of that latest
 * result. The repository call also receives resultAdsModel and the base loading-state holders.
 * refresh and retry act on whichever result is current, so they do nothing until loadData has
 * supplied a name.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class NewRoomForumViewModel2(
    private val forumRepository: ForumRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val newAdsRepository: NewAdsRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
)
    : NewBaseViewModel(
    newOAuthRepository,
    schedulers,
    thread
)
{
    private val roomName = MutableLiveData<String>()

    val resultAdsModel = MutableLiveData<ResultAdsModel>()

    /**
     * Runs once for each value set on roomName, so every change of room produces a new result
     * object.
     */
    val results = Transformations.map(roomName) { name ->
        forumRepository.getRoomTopicByRoomName(
            name, "", forumRepository, newAdsRepository, resultAdsModel,
            baseNetworkState, baseInitialLoad)
    }

    /**
     * switchMap keeps observers on the newest result's list only, dropping the previous room's
     * source.
     */
    val topics = Transformations.switchMap(results) { it.pageList }

    var networkState = Transformations.switchMap(results) { it.networkState }

    val refreshState = Transformations.switchMap(results) { it.refreshState }

    val roomTitle = Transformations.switchMap(results) { it.data }

    fun loadData(roomName: String, isRetry: Boolean) {
        // The same room without a retry is ignored. A retry sets the same name again, which fires
        // map and rebuilds the result.
        if (this.roomName.value == roomName && !isRetry) {
            return
        }
        this.roomName.value = roomName
    }

    /**
     * Marks the list as loading and asks the current result to refresh when the device is
     * online; otherwise reports an error state.
     */
    fun refresh() {
        baseNetworkState.value = NetworkState.LOADING
        // LOADING is set first; when the device is offline, both state holders are then
        // overwritten with ERROR.
        if (NetworkUtils.isNetworkAvailable())
            results.value?.refresh?.invoke()
        else {
            baseNetworkState.value = NetworkState.ERROR
            baseInitialLoad.value = NetworkState.ERROR
        }
    }

    fun retry() {
        // Skipped when no result exists yet.
        results.value?.retry?.invoke()
    }
}
