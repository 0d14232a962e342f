package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName

/**
 * Club topics shown in a room.
 */
data class ResultRoomClubTopicModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null
)
