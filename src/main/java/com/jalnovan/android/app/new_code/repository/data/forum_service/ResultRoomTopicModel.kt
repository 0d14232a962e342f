package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName

/**
 * A page of a room's topics; nextPageTag is the key of the next page.
 */
data class ResultRoomTopicModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null
)
