package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** The comments of a topic as the comment screen lists them. */
data class GetReplyData(
    @SerializedName("comments")
    val comments: List<TopicDetailData.Comment>?
)
