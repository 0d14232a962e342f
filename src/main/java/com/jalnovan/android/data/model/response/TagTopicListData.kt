package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.RoomTopicsEntity
/** A page of a tag's topics; `after` is the key of the next page. */
data class TagTopicListData(
    @SerializedName("tag_name")
    val tagName: String?,
    @SerializedName("topics")
    val topics: List<RoomTopicsEntity>?,
    @SerializedName("after")
    val after: String?,
    @SerializedName("is_following")
    val isFollowing: Boolean
)
