package com.jalnovan.android.app.new_code.repository.data.favorite_topic

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicDataModel

/**
 * A page of the topics the member saved.
 */
data class ResultFavoriteTopicModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null
)
