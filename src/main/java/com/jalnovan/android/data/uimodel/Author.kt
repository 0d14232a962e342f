package com.jalnovan.android.data.uimodel

/**
 * The author of a topic (id, name, avatar, badges) or the advertiser of a native ad (name, icon,
 * icon label, highlighted tags).
 */
data class Author(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val tags: List<String> = emptyList(),
    val iconUrl: String = "",
    val iconLabel: String = "",
    val highlightTags: List<String> = emptyList()
) {
    val photo: String get() = if (image.isNotEmpty()) image else iconUrl
}
