/*
 * Gson reads one topic of a tag's list into this class, with a nested Author and Avatar. Every
 * parameter has a default, so absent counts read as 0 and absent texts or objects read as null.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.tag_topic

import com.google.gson.annotations.SerializedName

/**
 * A topic of a tag page.
 */
data class ResultTagForumDataModel(
    @SerializedName("topic_id")
    val topicId: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("author")
    val author: Author? = null,
    @SerializedName("view_count")
    val viewCount: Int = 0,
    @SerializedName("comment_count")
    val commentCount: Int = 0,
    @SerializedName("love_count")
    val loveCount: Int = 0,
    @SerializedName("created_time")
    val createdTime: String? = null
) {
    /**
     * An author id that the reply leaves out reads as 0.
     */
    data class Author(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("avatar")
        val avatar: Avatar? = null
    )

    /**
     * Only wraps the avatar image URL, which is null when absent.
     */
    data class Avatar(
        @SerializedName("url")
        val url: String? = null
    )
}
