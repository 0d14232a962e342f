package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.ResultDataAuthorModel

/**
 * A topic of a room or tag list.
 */
data class ResultRoomTopicDataModel(
    @SerializedName("topic_id")
    val topicId: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("author")
    val author: ResultDataAuthorModel? = null,
    @SerializedName("view_count")
    val viewCount: Int = 0,
    @SerializedName("comment_count")
    val commentCount: Int = 0,
    @SerializedName("love_count")
    val loveCount: Int = 0,
    @SerializedName("created_time")
    val createdTime: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null
)
