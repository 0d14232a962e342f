package com.jalnovan.android.data.uimodel

/**
 * A room in the room list: pinned rooms come first and can be reordered; `name` is the English
 * name (its key) and `cover` the Thai name shown as its description.
 */
data class Room(
    val id: String,
    val name: String,
    val cover: String,
    val tag: String,
    val isPinned: Boolean = false,
    val imageUrl: String = ""
) {
    val nameEn: String get() = name

    val description: String get() = cover

    val isUnfollow: Boolean get() = !isPinned

    val isDraggable: Boolean get() = isPinned
}
