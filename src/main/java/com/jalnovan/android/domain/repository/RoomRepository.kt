package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable

/**
 * The rooms (from the stored room list), the member's pinned rooms and their order, and a room's
 * topics.
 */
interface RoomRepository {
    /** The pinned rooms in their order, then the other shown rooms. */
    fun getRoomList(): Observable<List<Room>>

    /** Every stored room. */
    fun getRooms(): Observable<List<RoomEntity>>

    /** Pins the room after the rooms pinned before it. */
    fun pinRoom(room: Room): Observable<Unit>

    fun unpinRoom(room: Room): Observable<Unit>

    /** Moves the pinned [fromRoom] to the place of the pinned [toRoom]. */
    fun swapRoom(fromRoom: Room, fromPosition: Int, toRoom: Room, toPosition: Int): Observable<Unit>

    /** The room's topics, paged; the extra value is the room's title. */
    fun loadTopics(roomName: String): PagedListDataResult<Any, String>
}
