package com.jalnovan.android.app.new_code.repository.data.community

import com.google.gson.annotations.SerializedName

/**
 * A room or tag the member picked on the community page.
 */
data class CommunityCheckDataModel(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("room_tag_id")
    val roomTagId: Int = 0,
    @SerializedName("room_tag_name")
    val roomTagName: String = ""
)
