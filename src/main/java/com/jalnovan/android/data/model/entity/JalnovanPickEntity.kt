/*
 * Topic of the pick and now lists that Gson fills from snake_case JSON keys, with an optional
 * author.
 */
package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A topic of the "Jalnovan Pick" and "Now" lists.
 */
data class JalnovanPickEntity(
    @SerializedName("topic_id")
    val topicId: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("author")
    val author: TopicAuthorEntity?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("love_count")
    val loveCount: Int,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("created_time")
    val createdTime: String?
) {
    /**
     * The accessors follow this class's field order, not ClubTopicsEntity's: here c() returns the
     * author and e() the love count.
     */
    fun a(): Int = topicId

    fun b(): String? = title

    fun c(): TopicAuthorEntity? = author

    fun d(): String? = detail

    fun e(): Int = loveCount

    fun f(): Int = viewCount

    fun g(): Int = commentCount

    fun h(): String? = createdTime
}
