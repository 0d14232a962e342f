/*
 * Trending topics use the same fields as ResultTagForumDataModel, but no parameter has a default
 * and only author is nullable. A Kotlin caller must therefore pass every value, and the nested
 * Author and Avatar have no optional fields.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend

import com.google.gson.annotations.SerializedName

/**
 * A trending topic of a tag page.
 */
data class ResultTagTopicTrendDataModel(
    @SerializedName("topic_id")
    val topicId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("author")
    val author: Author?,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("love_count")
    val loveCount: Int,
    @SerializedName("created_time")
    val createdTime: String
) {
    data class Author(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("avatar")
        val avatar: Avatar
    )

    data class Avatar(
        @SerializedName("url")
        val url: String
    )
}
