package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * Marks where the comment pages begin; the pages are put after it.
 */
@Parcelize
class CommentStartPlaceholder : Topic {
    override val itemType: Int
        get() = 299
    override val itemId: String
        get() = "comment_start_placeholder"
}
