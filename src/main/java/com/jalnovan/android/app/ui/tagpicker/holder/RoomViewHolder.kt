/*
 * Binds a room row in the tag picker: it shows the room's name and picks an icon whose drawable
 * name is built from that name.
 */
package com.jalnovan.android.app.ui.tagpicker.holder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.common.adapter.BaseViewHolder
import com.jalnovan.android.common.utils.ScreenSizeHelper
import com.jalnovan.android.data.model.entity.RoomEntity
import kotlinx.android.synthetic.main.holder_tag_picker_room.view.*

class RoomViewHolder(parent: ViewGroup) : BaseViewHolder<RoomEntity>(parent,
        R.layout.holder_tag_picker_room) {

    override fun bind(room: RoomEntity) {
        // set icon
        val resourceName = String.format("ic_room_forum_%s", room.name)
        // For a room named "news" the lookup is for "ic_room_forum_news". A result of 0 falls back
        // to the default room icon.
        val drawable = ScreenSizeHelper.getDrawableId(itemView.context, resourceName)
        itemView.iv_room_icon.setImageResource(if (drawable == 0) R.drawable.ic_room_default else drawable)
        // set data
        itemView.tv_room_name.text = room.name
    }
}
