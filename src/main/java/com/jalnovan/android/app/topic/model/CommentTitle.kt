package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The heading row of a comment or reply ("ความคิดเห็นที่ 12" or "... 12-3"). [commentNoApi] is the
 * number the server and the pin/bookmark calls use; top and selected comments have none and go by
 * [commentNo]. [viewType] is the style of the post (1..6, see [CommentDeleted]).
 */
@Parcelize
class CommentTitle(
    private val adminTextNotice: String?,
    private val rid: String?,
    private val commentNo: String?,
    private val commentNoApi: String?,
    private val replyRid: String? = null,
    private val replyNo: String? = null,
    private val time: String?,
    private val viewType: Int,
    private val isHightLight: Boolean,
    var isBookmarked: Boolean = false
) : Topic {
    override val itemType: Int
        get() = 200
    override val itemId: String
        get() = "comment:${commentId ?: ""}"

    val type: Int
        get() = viewType

    val commentId: String?
        get() = if (commentNoApi.isNullOrEmpty()) commentNo else commentNoApi

    val title: String
        get() = "\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19\u0e17\u0e35\u0e48 ${commentId ?: ""}"
}
