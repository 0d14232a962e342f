package com.jalnovan.android.data.uimodel

/**
 * An announcement row: its message (HTML) and the link it opens. `hasLine` draws the separator
 * above it and `hasFooter` the space below it.
 */
data class ForumAnnounce(
    val headerId: Long = -1,
    val hasLine: Boolean = false,
    val hasFooter: Boolean = false,
    val title: String?,
    val content: String?,
    val url: String?,
    val layoutType: String? = null,
    val fruktLabel: String? = null,
    val type: String = "announce"
) {
    val linkName: String? get() = title
}
