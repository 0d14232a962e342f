/*
 * Declares storage for rooms and pinned rooms in ClubDao's shape, but the pinned-room insert and
 * delete return nothing, and getFilteredRooms gives a narrower list.
 */
package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.PinnedRoomEntity
import com.jalnovan.android.data.model.entity.RoomEntity
import io.reactivex.Single

abstract class RoomDao {

    abstract fun insertAll(roomEntities: List<RoomEntity>)

    abstract fun insertPinnedRoom(pinnedRoom: PinnedRoomEntity)

    abstract fun deletePinnedRoom(pinnedRoom: PinnedRoomEntity)

    abstract fun clear()

    abstract fun getRooms(): Single<List<RoomEntity>>

    /** Every room but the two hidden ones (ids 99 and 100). */
    abstract fun getFilteredRooms(): Single<List<RoomEntity>>

    abstract fun getPinnedRooms(): Single<List<PinnedRoomEntity>>
}
