package com.jalnovan.android.data.uimodel

/**
 * A box of promoted tags of a room, shown as a horizontal list of cards.
 */
data class ForumPromoteTag(
    val promoteTag: List<ForumPromoteTagItem>,
    val headerId: Long = -1
) {
    fun a(): List<ForumPromoteTagItem> = promoteTag

    data class ForumPromoteTagItem(
        val tag: String?,
        val type: String?,
        val date: String?,
        val detail: String?,
        val imageUrl: String? = null,
        val analyticsAction: String? = null,
        val analyticsLabel: String? = null
    ) {
        fun a(): String? = tag

        fun b(): String? = imageUrl

        fun c(): String? = detail

        fun d(): String? = analyticsAction

        fun e(): String? = analyticsLabel
    }
}
