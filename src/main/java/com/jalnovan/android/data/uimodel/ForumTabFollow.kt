package com.jalnovan.android.data.uimodel

/**
 * The counts row of a tag page: how many topics the tag has and how many members follow it.
 */
data class ForumTabFollow(
    val image: Int,
    val tags: Int,
    val headerId: Long = -1
) {
    /** The number of topics. */
    fun a(): Int = image

    /** The number of followers. */
    fun b(): Int = tags
}
