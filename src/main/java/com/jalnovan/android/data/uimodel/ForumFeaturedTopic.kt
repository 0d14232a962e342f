/*
 * Featured-topic row built from a topic's id, title and author, grouped by headerId.
 */
package com.jalnovan.android.data.uimodel

data class ForumFeaturedTopic(
    val id: String,
    val title: String?,
    val author: Author,
    val headerId: Long = -1
)
