package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The spinner shown while a comment page loads.
 */
@Parcelize
class CommentLoading : Topic {
    override val itemType: Int
        get() = 295
    override val itemId: String
        get() = "comment_loading"
}
