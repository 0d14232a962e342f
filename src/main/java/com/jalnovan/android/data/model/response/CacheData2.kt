package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** A page of comments for the comment screen. */
data class CacheData2(
    @SerializedName("comments")
    val comments: List<TopicDetailData.Comment>?,
    @SerializedName("page")
    val page: Int
)
