package com.jalnovan.android.app.new_code.repository.data.forum_service.home

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicDataModel

/**
 * A page of the "Hitz" box.
 */
data class ResultJalnovanHitzModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultRoomTopicDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null,
    @SerializedName("ranking_time")
    val rankingTime: String? = null
)
