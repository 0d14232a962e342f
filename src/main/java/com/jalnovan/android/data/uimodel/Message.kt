/*
 * Models one private message; its getters give other names to the same fields.
 */
package com.jalnovan.android.data.uimodel

/**
 * A private message in the inbox or outbox.
 */
data class Message(
    val pmId: String,
    val title: String?,
    val content: String?,
    val createdAt: String?,
    val imageUrl: String?,
    val isRead: Boolean,
    val isDividerVisible: Boolean = true
) {
    /**
     * Same value as imageUrl, and null when it is.
     */
    val avatarUrl: String? get() = imageUrl

    val name: String? get() = title

    val text: String? get() = content

    val date: String? get() = createdAt
}
