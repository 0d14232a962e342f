package com.jalnovan.android.data.uimodel

/**
 * A page of notifications with the key of the next page.
 */
data class NotificationData(
    val next: String?,
    val list: List<NotificationTopic>
)
