package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * Marks where the comment pages end.
 */
@Parcelize
class CommentEndPlaceholder : Topic {
    override val itemType: Int
        get() = 298
    override val itemId: String
        get() = "comment_end_placeholder"
}
