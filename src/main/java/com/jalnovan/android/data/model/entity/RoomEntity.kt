package com.jalnovan.android.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A room (forum) as the config cache sends it and as the `rooms` table keeps it.
 */
@Entity(tableName = "rooms")
data class RoomEntity(
    @PrimaryKey
    @ColumnInfo(name = "room_id")
    @SerializedName("room_id")
    val id: String,
    @ColumnInfo(name = "room_name_en")
    @SerializedName("room_name_en")
    val name: String?,
    @ColumnInfo(name = "room_name_th")
    @SerializedName("room_name_th")
    val cover: String?,
    @ColumnInfo(name = "room_desc")
    @SerializedName("room_desc")
    val tag: String?
) : java.io.Serializable {
    /** The Thai name, shown as the header of the room's tag list. */
    val title: String? get() = cover
}
