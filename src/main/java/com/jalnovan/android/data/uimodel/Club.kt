/*
 * A club row; pinned is a second name that returns isPinned.
 */
package com.jalnovan.android.data.uimodel

data class Club(
    val id: String,
    val name: String,
    val isPinned: Boolean
) {
    val pinned: Boolean get() = isPinned
}
