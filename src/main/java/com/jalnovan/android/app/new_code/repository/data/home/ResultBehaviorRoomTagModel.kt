package com.jalnovan.android.app.new_code.repository.data.home

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.community.CommunityCheckDataModel

/**
 * Rooms and tags suggested from what the member reads.
 */
data class ResultBehaviorRoomTagModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<CommunityCheckDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null,
    @SerializedName("next_page_weight")
    val nextPageWeight: String? = null
)
