package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * A deleted comment or reply ("12" or "12-3"); [viewType] is the style of the post it stands for
 * (1 owner comment, 2 owner reply, 3 comment, 4 reply, 5 top comment, 6 selected comment).
 */
@Parcelize
class CommentDeleted(
    val commentNo: String?,
    private val time: String?,
    private val hasParent: Boolean,
    private val viewType: Int
) : Topic {
    override val itemType: Int
        get() = 201
    override val itemId: String
        get() = "deleted:$commentNo"

    val type: Int
        get() = viewType

    val title: String
        get() = "\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19\u0e17\u0e35\u0e48 $commentNo"

    val description: String
        get() = "\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19\u0e19\u0e35\u0e49\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e41\u0e25\u0e49\u0e27"
}
