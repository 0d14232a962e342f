/*
 * Shows a room section header. The title depends on whether the section is pinned, and a single
 * edit button changes its visibility and label to match the header's state. Clicks are forwarded
 * to the item listener without any header data.
 */
package com.jalnovan.android.app.ui.room.list.adapter.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.room.list.adapter.OnRoomItemListener
import com.jalnovan.android.data.uimodel.RoomHeader
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_room_header.view.*

class RoomHeaderViewHolder(
    parent: ViewGroup,
    private val itemListener: OnRoomItemListener?
) : BaseViewHolder<Any>(parent, R.layout.item_room_header) {

    override fun bindValue(header: Any?) {
        // Any other item type leaves the views as they were.
        if (header is RoomHeader) {
            itemView.room_header_tv_title.setText(if (header.isPinned) R.string.room_header_pinned else R.string.room_header_other)
            itemView.room_header_btn_edit.also { ViewUtils.setVisible(it, header.isEditButtonVisible) }
            itemView.room_header_btn_edit.also { btn ->
                btn.setText(
                    when {
                        header.isEditing -> R.string.room_done
                        !header.isPinned && header.isEditButtonVisible -> R.string.room_pin
                        else -> R.string.room_edit
                    }
                )
            }
            // The click listener is replaced on every bind. A null listener makes the click do
            // nothing.
            itemView.room_header_btn_edit
                .setOnClickListener { itemListener?.onEditClicked() }
        }
    }
}
