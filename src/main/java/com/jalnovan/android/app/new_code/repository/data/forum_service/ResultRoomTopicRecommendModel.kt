package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName

/**
 * Recommended topics of a room.
 */
data class ResultRoomTopicRecommendModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null
)
