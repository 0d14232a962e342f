/*
 * Holds the room list for an editing screen and turns pin, unpin and swap actions into repository
 * calls. The list loads once at construction and again after each pin or unpin emission, and lands
 * in rooms as a success or error Resource. Each successful pin, unpin or swap emission sets
 * needRefresh to true, while failures are only logged. Every subscription goes into the container
 * from disposables(), and the latest swap is also kept apart so a newer swap can replace it.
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
import com.jalnovan.androidx.lifecycle.SingleLiveData
import debug.log.DebugLog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit

class RoomEditingViewModel(
        private val roomRepo: RoomRepository,
        private val thread: RxThread
) : BaseViewModel() {
    /**
     * Written only from the callbacks in loadRooms and exposed read-only through rooms.
     */
    private val _rooms = MutableLiveData<Resource<List<Room>>>()
    val rooms: LiveData<Resource<List<Room>>>
        get() = _rooms as LiveData<Resource<List<Room>>>

    private val _needRefresh = SingleLiveData<Boolean>()
    val needRefresh: LiveData<Boolean>
        get() = _needRefresh as LiveData<Boolean>

    /**
     * Holds the newest swap subscription and stays null until the first onRoomSwap call.
     */
    private var swapDisposable: Disposable? = null

    init {
        loadRooms()
    }

    private fun loadRooms() {
        disposables() += roomRepo.getRoomList()
            .compose(thread.applyAsync())
            .subscribeFirst(
                { _rooms.value = Resource.success(it) },
                { _rooms.value = Resource.error(it) }
            )
    }

    fun onPinClicked(room: Room) {
        // The room's current pin state picks the opposite request, so a pinned room is unpinned
        // and any other room is pinned.
        if (room.isPinned) {
            unpinRoom(room)
        } else {
            pinRoom(room)
        }
    }

    private fun pinRoom(room: Room) {
        disposables() += roomRepo.pinRoom(room)
            .compose(thread.applyAsync())
            .doOnNext { loadRooms() }
            .subscribe(
                {
                    DebugLog.log("pinRoom() called with: success = [$it]")
                    _needRefresh.value = true
                },
                PinRoomErrorHandler
            )
    }

    private fun unpinRoom(room: Room) {
        disposables() += roomRepo.unpinRoom(room)
            .compose(thread.applyAsync())
            .doOnNext { loadRooms() }
            .subscribe(
                {
                    _needRefresh.value = true
                    DebugLog.log("unpinRoom() called with: success = [$it]")
                },
                UnpinRoomErrorHandler
            )
    }

    private object PinRoomErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            DebugLog.log("pinRoom() called with: error = [$error]")
        }
    }

    private object UnpinRoomErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            DebugLog.log("unpinRoom() called with: error = [$error]")
        }
    }

    fun onRoomSwap(fromRoom: Room, fromPosition: Int, toRoom: Room, toPosition: Int) {
        // Only an earlier swap still in flight is removed and disposed; a pending list load or
        // pin request keeps running. The container stays usable for the add below.
        swapDisposable?.let { disposables().remove(it) }
        // Each emission waits 500 ms before the thread transform. A swap made inside that wait
        // replaces this subscription, so after quick repeated swaps only the last one's result is
        // reported.
        disposables() += roomRepo.swapRoom(fromRoom, fromPosition, toRoom, toPosition)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(thread.applyAsync())
            .subscribe(
                {
                    _needRefresh.value = true
                    DebugLog.log("onRoomSwap() called with: success = [$it]")
                },
                SwapRoomErrorHandler
            ).also { swapDisposable = it }
    }

    private object SwapRoomErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            DebugLog.log("onRoomSwap() called with: error = [$error]")
        }
    }
}
