package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName

/**
 * A page of a room's topics; nextPageTag is the key of the next page, roomNameTh the room's Thai
 * name (the forum's title).
 */
data class ResultRoomTopicModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null,
    @SerializedName("room_name_th")
    val roomNameTh: String? = null
)
