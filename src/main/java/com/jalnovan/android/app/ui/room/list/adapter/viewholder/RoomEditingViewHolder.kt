/*
 * Binds a Room into the editing-row layout through data binding and records whether that row may
 * be dragged, so drag handling can ask each holder through isDraggable. The flag is set only while
 * binding a Room, so the binding and the flag both keep their earlier values for any other item.
 */
package com.jalnovan.android.app.ui.room.list.adapter.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.RoomListItemBinding
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomEditingListener
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.androidx.recyclerview.BaseDataBindingViewHolder
import com.jalnovan.androidx.recyclerview.DraggableViewHolder

class RoomEditingViewHolder(
    parent: ViewGroup,
    private val editingListener: OnRoomEditingListener?
) : BaseDataBindingViewHolder<Any, RoomListItemBinding>(parent, R.layout.item_room_editing),
    DraggableViewHolder {

    /**
     * Starts false, so a holder that has never bound a Room reports that it cannot be dragged.
     */
    private var _isDraggable: Boolean = false

    override fun bindValue(room: Any?) {
        if (room is Room) {
            this._isDraggable = room.isDraggable
            binding.apply {
                setRoom(room)
                setListener(editingListener)
                // Applies the new room and listener immediately rather than on the next frame, so
                // a recycled row does not briefly show the previous room.
                executePendingBindings()
            }
        }
    }

    override val isDraggable: Boolean
        get() = _isDraggable
}
