package com.jalnovan.android.data.uimodel

/**
 * A recommended tag the member can follow from the list.
 */
data class TagRecommend(
    val id: Long = -1,
    val headerItem: Boolean = false,
    var isFollow: Boolean = false,
    val title: String?,
    val tagID: String?,
    val slug: String? = null,
    val tagName: String? = null,
    val stickyHeader: FollowTagStickyHeader? = null
) {
    val headerId: Long get() = id
}
