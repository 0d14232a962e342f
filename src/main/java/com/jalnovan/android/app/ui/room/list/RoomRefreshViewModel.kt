package com.jalnovan.android.app.ui.room.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the room screens of one activity: the refreshing flag set here is what the room list
 * observes to reload its rooms, and the list clears it once the load settles.
 */
class RoomRefreshViewModel : ViewModel() {

    private val mutableRoomsRefreshEvent = MutableLiveData<Boolean>()

    val roomsRefreshEvent: LiveData<Boolean>
        get() = mutableRoomsRefreshEvent

    fun setRefreshing(refreshing: Boolean) {
        mutableRoomsRefreshEvent.value = refreshing
    }
}
