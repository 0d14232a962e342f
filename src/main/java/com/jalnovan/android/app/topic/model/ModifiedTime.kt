package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** When a post was last edited; [viewType] is the style of the post (see [CommentDeleted]). */
@Parcelize
class ModifiedTime(
    private val dateTime: String,
    private val viewType: Int
) : Topic {
    override val itemType: Int
        get() = 113
    override val itemId: String
        get() = "modified:$dateTime"

    val text: String
        get() = "\u0e41\u0e01\u0e49\u0e44\u0e02\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e40\u0e21\u0e37\u0e48\u0e2d $dateTime"
}
