/*
 * Callbacks for a room tap, which carries the room, and an edit tap, which carries nothing.
 */
package com.jalnovan.android.app.ui.room.list.adapter

import com.jalnovan.android.data.uimodel.Room

interface OnRoomItemListener {
    fun onRoomClicked(room: Room)
    fun onEditClicked()
}
