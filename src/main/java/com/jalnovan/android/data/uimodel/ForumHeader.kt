/*
 * Header row with a required title and a headerId that defaults to -1.
 */
package com.jalnovan.android.data.uimodel

data class ForumHeader(
    val headerId: Long = -1,
    val title: String
)
