/*
 * Turns a room list into a flat list of headers and rooms, inserting a header wherever the pinned
 * flag changes. Layout ids double as view types, and the item listener is handed to each holder
 * when it is created.
 */
package com.jalnovan.android.app.ui.room.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomHeaderViewHolder
import com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomViewHolder
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.data.uimodel.RoomHeader
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * The room grid of the room list: a header above the pinned rooms and one above the other rooms.
 * Only the first header carries the edit button (it reads "pin" when no room is pinned yet).
 */
class RoomListAdapter : BaseListAdapter<Any, BaseViewHolder<Any>>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            // Rooms match by id and headers by their pinned flag, so a header keeps its row while
            // its other fields change.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is Room && newItem is Room) oldItem.id == newItem.id
                else if (oldItem is RoomHeader && newItem is RoomHeader) oldItem.isPinned == newItem.isPinned
                else oldItem == newItem

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }

    /**
     * Holders take the listener when they are created, so set it before items are shown.
     */
    private var itemListener: OnRoomItemListener? = null

    fun setListener(listener: OnRoomItemListener?) {
        this.itemListener = listener
    }

    fun setItems(rooms: List<Room>) {
        val items = ArrayList<Any>()
        var lastHeader: RoomHeader? = null
        rooms.forEachIndexed { index, room ->
            if (lastHeader == null || lastHeader!!.isPinned != room.isPinned) {
                // Rooms are not sorted here, so each change of the pinned flag starts a new
                // header. For example, pinned, pinned, unpinned gives a header with index 0 and
                // first true, two rooms, a header with index 2 and first false, then the last
                // room. The index counts input rooms, not items.
                lastHeader = RoomHeader(index, room.isPinned, lastHeader == null, false)
                items.add(lastHeader!!)
            }
            items.add(room)
        }
        submitList(items)
    }

    override fun getViewType(position: Int): Int = when (getItem(position)) {
        is RoomHeader -> R.layout.item_room_header
        else -> R.layout.item_room
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> = when (viewType) {
        R.layout.item_room_header -> RoomHeaderViewHolder(parent, itemListener)
        else -> RoomViewHolder(parent, itemListener)
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(getItem(position))
    }
}
