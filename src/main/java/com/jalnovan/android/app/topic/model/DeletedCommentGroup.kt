package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * A run of deleted comments (or replies) folded into one row, e.g. "4|5"; expanding it puts
 * [replies] in its place.
 */
@Parcelize
class DeletedCommentGroup(
    private val commentNo: String,
    private val deletedItemList: List<Topic>,
    private val viewType: Int,
    val isBetweenAds: Boolean = false
) : Topic {
    override val itemType: Int
        get() = 293
    override val itemId: String
        get() = "deleted_group:$commentNo"

    val replies: List<Topic>?
        get() = deletedItemList

    val type: Int
        get() = viewType
}
