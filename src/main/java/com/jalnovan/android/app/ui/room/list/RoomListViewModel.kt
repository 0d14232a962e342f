/*
 * Loads the room list from the repository and publishes its state through LiveData. Observers
 * first get a loading resource when the stream is subscribed, then either a success carrying the
 * list or an error carrying the failure.
 */
package com.jalnovan.android.app.ui.room.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.subscribeFirst
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.data.vo.model.Resource
import com.jalnovan.android.domain.repository.RoomRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import io.reactivex.rxkotlin.plusAssign

class RoomListViewModel(
    private val roomRepo: RoomRepository,
    private val thread: RxThread
) : BaseViewModel() {

    private val _rooms = MutableLiveData<Resource<List<Room>>>()
    val rooms: LiveData<Resource<List<Room>>> get() = _rooms

    /**
     * Each call adds a new subscription to compositeDisposable. The refreshing flag is only
     * carried into the loading state.
     */
    fun loadRooms(refreshing: Boolean = false) = compositeDisposable
        .plusAssign(
            roomRepo.getRoomList()
                .compose(thread.applyAsync())
                .doOnSubscribe {
                    // postValue accepts calls from any thread, and these callbacks run on whatever
                    // schedulers applyAsync sets up.
                    _rooms.postValue(Resource.loading(refreshing))
                }
                .subscribeFirst(
                    { success -> debug.log.DebugLog.log("loadRooms() called with: success = [$success]")
                        _rooms.postValue(Resource.success(success)) },
                    { error ->
                        debug.log.DebugLog.log("loadRooms() called with: error = [$error]")
                        _rooms.postValue(Resource.error(error)) }
                )
        )
}
