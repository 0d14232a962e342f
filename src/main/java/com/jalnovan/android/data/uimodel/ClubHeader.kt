package com.jalnovan.android.data.uimodel

/** The header above the pinned clubs (isPinned) or above the other clubs. */
data class ClubHeader(
    val index: Int,
    val isPinned: Boolean,
    val isFirst: Boolean
)
