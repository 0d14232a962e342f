package com.jalnovan.android.data.uimodel

/**
 * The sticky "follow tags" header; it shows how many tags the member has picked.
 */
data class FollowTagStickyHeader(
    val headerId: Long = -1,
    var totalTagFollow: Int = 0
)
