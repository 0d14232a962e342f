package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A room the member pinned to the top of the room list, in the member's `order`.
 */
@Entity(tableName = "pinned_rooms")
data class PinnedRoomEntity(
    @PrimaryKey
    @ColumnInfo(name = "room_id")
    val id: String,
    @ColumnInfo(name = "room_name_en")
    val name: String,
    @ColumnInfo(name = "room_name_th")
    val cover: String,
    @ColumnInfo(name = "room_desc")
    val tag: String?,
    @ColumnInfo(name = "order")
    val order: Int = 0
)
