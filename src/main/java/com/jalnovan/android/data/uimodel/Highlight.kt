package com.jalnovan.android.data.uimodel

/**
 * The highlight box of the home page: picked topics shown as a horizontal list.
 */
data class Highlight(
    val highlightItems: List<HighlightItem>,
    val headerId: Long = -1
) {
    data class HighlightItem(
        val title: String?,
        val imageUrl: String?,
        val url: String?,
        val forumId: String? = null,
        val topicId: String? = null
    )
}
