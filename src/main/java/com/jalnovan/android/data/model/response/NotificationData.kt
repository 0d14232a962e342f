/*
 * Maps a notifications reply into a non-null list of NotificationEntity, one per topic, plus the
 * next cursor. Each entity holds a nullable list of NotificationListEntity rows, and every field
 * of a row is a nullable string.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * A page of notifications; `next` is the key of the next page.
 */
data class NotificationData(
    @SerializedName("notifications")
    val notifications: List<NotificationEntity>,
    @SerializedName("next")
    val next: String?
) {
    /**
     * a() returns notifications and b() returns next, both unchanged.
     */
    fun a(): List<NotificationEntity> = notifications

    fun b(): String? = next

    /**
     * What happened in one topic: `more` lists who did it, newest first.
     */
    data class NotificationEntity(
        @SerializedName("topic_id")
        val topicId: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("read")
        val read: Boolean,
        @SerializedName("follow_all")
        val followAll: Boolean,
        @SerializedName("more")
        val more: List<NotificationListEntity>?
    )

    /**
     * count arrives as a string, so any arithmetic first needs parsing, and a null or non-numeric
     * value must be handled.
     */
    data class NotificationListEntity(
        @SerializedName("name")
        val name: String?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("room")
        val room: String?,
        @SerializedName("count")
        val count: String?,
        @SerializedName("avatar")
        val avatar: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("room_image")
        val roomImage: String?,
        @SerializedName("tag")
        val tag: String?
    )
}
