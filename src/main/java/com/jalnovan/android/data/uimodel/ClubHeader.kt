package com.jalnovan.android.data.uimodel

/** The header above the pinned clubs (isPinned) or above the other clubs. */
data class ClubHeader(
    val id: Int,
    val isPinned: Boolean,
    val showEdit: Boolean
) {
    val pinned: Boolean get() = isPinned
}
