package com.jalnovan.android.data.uimodel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A notification about a topic: who did what (`text`), in which room, and whether it was read.
 */
@Parcelize
data class NotificationTopic(
    val id: String,
    val userName: String,
    val title: String,
    val avatar: String,
    val subtitle: String,
    val room: String,
    val roomImage: String,
    val tag: String,
    val text: String,
    val read: Boolean,
    val followAll: Boolean
) : Parcelable
