package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The end of a closed topic: when it was closed and why (HTML). */
@Parcelize
class TopicClosed(
    private val closeTime: String?,
    private val closeReason: String?
) : Topic {
    override val itemType: Int
        get() = 600
    override val itemId: String
        get() = "closed"

    fun isClosed(): Boolean = !closeTime.isNullOrEmpty()

    fun closeReason(): String? = closeReason
}
