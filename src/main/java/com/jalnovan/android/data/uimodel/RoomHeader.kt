package com.jalnovan.android.data.uimodel

/** The header above the pinned rooms (isPinned) or above the other rooms. */
data class RoomHeader(
    val index: Int,
    val isPinned: Boolean,
    val isEditButtonVisible: Boolean,
    val isEditing: Boolean
)
