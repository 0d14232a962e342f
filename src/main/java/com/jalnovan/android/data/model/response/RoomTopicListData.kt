package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.RoomTopicsEntity
/** A page of a room's topics; `after` is the key of the next page. */
data class RoomTopicListData(
    @SerializedName("room_name")
    val roomName: String?,
    @SerializedName("topics")
    val topics: List<RoomTopicsEntity>?,
    @SerializedName("after")
    val after: String?
)
