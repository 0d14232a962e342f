package com.jalnovan.android.data.uimodel

/** The tab row (topics / trend / ...) of a room or tag page. */
data class ForumTabMenu(
    val headerId: Long = -1,
    val selected: Int = 0
)
