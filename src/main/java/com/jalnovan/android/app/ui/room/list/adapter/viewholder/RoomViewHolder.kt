/*
 * Binds a normal room row entirely through data binding, passing the item and the shared item
 * listener as layout variables.
 */
package com.jalnovan.android.app.ui.room.list.adapter.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.databinding.RoomItemBinding
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomItemListener
import com.jalnovan.androidx.recyclerview.BaseDataBindingViewHolder

class RoomViewHolder(
    parent: ViewGroup,
    private val itemListener: OnRoomItemListener?
) : BaseDataBindingViewHolder<Any, RoomItemBinding>(parent, R.layout.item_room) {

    /**
     * The item is passed on without a type check, unlike the header and editing holders.
     */
    override fun bindValue(room: Any?) {
        binding.apply {
            // Data binding variable ids
            setVariable(22, room)
            setVariable(6, itemListener)
            executePendingBindings()
        }
    }
}
