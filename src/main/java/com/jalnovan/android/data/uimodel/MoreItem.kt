/*
 * List row with an optional sticky header; headerId reads id, default -1.
 */
package com.jalnovan.android.data.uimodel

data class MoreItem(
    val id: Long = -1,
    val title: String,
    val stickyHeader: FollowTagStickyHeader? = null
) {
    val headerId: Long get() = id
}
