package com.jalnovan.android.app.new_code.repository.data.home

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicDataModel

/**
 * Popular topics of a suggested tag.
 */
data class ResultSuggestTopicTagModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null
)
