package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The room's notice shown above the comments (HTML), with the document it links to, if any.
 */
@Parcelize
class Announcement(
    val description: String?,
    val fileUrl: String? = null
) : Topic {
    override val itemType: Int
        get() = 103
    override val itemId: String
        get() = "announcement"
}
