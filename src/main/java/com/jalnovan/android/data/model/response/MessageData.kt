/*
 * Maps a messages reply into a nullable list of MessageEntity items plus after, a nullable cursor
 * string.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** A page of private messages. */
data class MessageData(
    @SerializedName("messages")
    val messages: List<MessageEntity>?,
    @SerializedName("after")
    val after: String?
) {
    /**
     * Only id and isRead are non-null. Title, content, creation time and image URL may each be
     * null.
     */
    data class MessageEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: String?,
        @SerializedName("content")
        val content: String?,
        @SerializedName("created_at")
        val createdAt: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("is_read")
        val isRead: Boolean
    )
}
