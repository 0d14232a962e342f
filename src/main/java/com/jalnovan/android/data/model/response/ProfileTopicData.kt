package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.TopicEntity
/** A page of a member's topics; `after` is the key of the next page. */
data class ProfileTopicData(
    @SerializedName("topics")
    val topics: List<TopicEntity>?,
    @SerializedName("after")
    val after: String?
)
