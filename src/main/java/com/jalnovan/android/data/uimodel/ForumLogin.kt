package com.jalnovan.android.data.uimodel

/** Asks a guest to sign in to see this part of the page. */
data class ForumLogin(
    val headerId: Long = -1,
    val title: String
)
