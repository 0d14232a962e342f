package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.ClubTopicsEntity
/**
 * A page of a club's topics (`after` is the key of the next page). The same shape answers a
 * report: success, its message and the range of comments it covered.
 */
data class ClubTopicListData(
    @SerializedName("club_name")
    val clubName: String?,
    @SerializedName("topics")
    val topics: List<ClubTopicsEntity>?,
    @SerializedName("after")
    val after: String?,
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("range_start")
    val rangeStart: String? = null,
    @SerializedName("range_end")
    val rangeEnd: String? = null
)
