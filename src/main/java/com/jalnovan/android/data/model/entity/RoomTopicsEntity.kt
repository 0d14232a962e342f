/*
 * Holds one topic from a room's list as Gson reads it, mapping snake_case keys onto fields, with
 * counts as Ints and texts nullable.
 */
package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A topic of a room's topic list.
 */
data class RoomTopicsEntity(
    @SerializedName("topic_id")
    val topicId: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("love_count")
    val loveCount: Int,
    @SerializedName("created_time")
    val createdTime: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("view_count")
    val viewCount: Int,
    @SerializedName("comment_count")
    val commentCount: Int,
    @SerializedName("author")
    val author: TopicAuthorEntity?
) {
    /**
     * Getters a() to h() return the eight fields unchanged in declaration order, from topicId to
     * author.
     */
    fun a(): Int = topicId

    fun b(): String? = title

    fun c(): Int = loveCount

    fun d(): String? = createdTime

    fun e(): String? = detail

    fun f(): Int = viewCount

    fun g(): Int = commentCount

    fun h(): TopicAuthorEntity? = author
}
