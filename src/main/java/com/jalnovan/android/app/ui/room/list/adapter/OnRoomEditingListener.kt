package com.jalnovan.android.app.ui.room.list.adapter

import com.jalnovan.android.data.uimodel.Room

/**
 * The room editing screen's row actions: pin or unpin a room, and a pinned room dragged to the
 * place of another.
 */
interface OnRoomEditingListener {
    fun onPinClicked(room: Room)
    fun onRoomSwap(fromRoom: Room, fromPosition: Int, toRoom: Room, toPosition: Int)
}
