package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** One comment (for the comment screen) or the comments left after a delete. */
data class MessageDeleteData(
    @SerializedName("comment")
    val comment: TopicDetailData.Comment?,
    @SerializedName("comments")
    val comments: List<TopicDetailData.Comment>?
)
