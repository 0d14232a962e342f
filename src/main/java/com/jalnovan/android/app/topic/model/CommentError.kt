package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * Stands in for a comment page that failed to load; it keeps what is needed to ask for the page
 * again: the comment to open ([page]), the category ([type]) and the fallback comment
 * ([position]).
 */
@Parcelize
class CommentError(
    val page: String?,
    val type: String?,
    val position: String?
) : Topic {
    override val itemType: Int
        get() = 294
    override val itemId: String
        get() = "comment_error"
}
