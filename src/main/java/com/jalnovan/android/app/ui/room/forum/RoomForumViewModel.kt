/*
 * Each new room name maps to a fresh paged result from the repository. Title, topics and both
 * network states switch to that result's live data, and refresh and retry act on the current
 * result.
 */
package com.jalnovan.android.app.ui.room.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.repository.RoomRepository
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListDataResult

/**
 * A room's topics, paged from the server, with the room's title; built by
 * RoomForumViewModelDefinition with the room repository.
 */
class RoomForumViewModel(private val roomRepository: RoomRepository) : BaseViewModel() {

    val roomName = MutableLiveData<String>()
    private val results: LiveData<PagedListDataResult<Any, String>> =
        Transformations.map(roomName) { roomRepository.loadTopics(it) }
    val roomTitle: LiveData<String> = Transformations.switchMap(results) { it.itemCount }
    val topics: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(results) { it.refreshState }

    fun loadData(roomName: String) {
        // Setting the same name again would build a new paged result and restart loading, so it is
        // skipped.
        if (this.roomName.value == roomName) {
            return
        }
        this.roomName.value = roomName
    }

    fun refresh() {
        // Does nothing until a room name has produced a result.
        results.value?.refresh?.invoke()
    }

    fun retry() {
        results.value?.retry?.invoke()
    }
}
