/*
 * Builds the room list for the UI, pinned rooms first and marked true, then unpinned rooms;
 * reverseMap turns a Room back into a pinned record.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.PinnedRoomEntity
import com.jalnovan.android.data.model.entity.RoomEntity
import com.jalnovan.android.data.uimodel.Room

class RoomMapper {
    fun mapAll(pinnedRooms: List<PinnedRoomEntity>?, rooms: List<RoomEntity>?): List<Room> {
        val list = mutableListOf<Room>()
        val pinnedIds = pinnedRooms?.map { it.id }
        list.addAll(
            pinnedRooms?.map { mapPinned(it) } ?: emptyList()
        )
        // Without a pinned list no unpinned room is kept either
        list.addAll(
            rooms?.filterNot {
                // Example: pinned ids [1] with rooms 1 and 2 give pinned room 1, then room 2.
                pinnedIds?.contains(it.id) ?: true
            }?.map { map(it) } ?: emptyList()
        )
        return list
    }

    /**
     * Null name, cover and tag become empty text; unlike mapPinned, no pinned flag is passed.
     */
    fun map(entity: RoomEntity): Room = Room(
        entity.id,
        entity.name ?: "",
        entity.cover ?: "",
        entity.tag ?: ""
    )

    fun mapPinned(entity: PinnedRoomEntity): Room = Room(
        entity.id,
        entity.name,
        entity.cover,
        entity.tag ?: "",
        true
    )

    fun reverseMap(room: Room): PinnedRoomEntity = PinnedRoomEntity(
        room.id,
        room.name,
        room.cover,
        room.tag
    )
}
