package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The box for writing to a member ([memberId]) shown in a list of posts. */
@Parcelize
class CommentBox(
    val memberId: String?
) : Topic {
    override val itemType: Int
        get() = 114
    override val itemId: String
        get() = "comment_box:$memberId"
}
