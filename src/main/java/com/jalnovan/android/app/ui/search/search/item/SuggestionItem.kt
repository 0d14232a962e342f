package com.jalnovan.android.app.ui.search.search.item

/**
 * A topic named by what was typed (its number or a link to it), with the comment or page the link
 * points at.
 */
data class SuggestionItem(
    val topicId: String,
    val commentNo: String? = null,
    val pageNo: String? = null
) {
    /** What the row shows: the topic's number. */
    val query: String
        get() = topicId
}
