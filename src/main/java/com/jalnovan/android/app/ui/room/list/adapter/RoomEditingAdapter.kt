/*
 * Shows rooms in an editable, drag-reorderable list that is split into pinned and unpinned
 * sections. submitRoomList flattens the rooms into section headers, an empty-pinned placeholder
 * and the rooms themselves, keeps that list in newList and hands it to the base list adapter.
 * getViewType and onCreateView map each item class to a layout and a view holder. A drag swaps two
 * entries in newList and reports the swap to the editing listener.
 */
package com.jalnovan.android.app.ui.room.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomEditingViewHolder
import com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomEmptyViewHolder
import com.jalnovan.android.app.ui.room.list.adapter.viewholder.RoomHeaderViewHolder
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.data.uimodel.RoomHeader
import com.jalnovan.android.data.uimodel.RoomPinnedEmpty
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.recyclerview.DraggableItemAdapter
import java.util.concurrent.atomic.AtomicBoolean

class RoomEditingAdapter : BaseListAdapter<Any, BaseViewHolder<Any>>(DIFF_CALLBACK), DraggableItemAdapter {
    companion object {
        private val DIFF_CALLBACK : DiffUtil.ItemCallback<Any> = RoomDiffCallback()
    }
    /**
     * submitRoomList must run before onItemMove, because reading a lateinit property before it is
     * assigned throws.
     */
    private lateinit var newList : MutableList<Any>
    private var editingListener : OnRoomEditingListener? = null
    private var itemListener : OnRoomItemListener? = null

    fun setOnRoomEditListener(listener: OnRoomEditingListener?) {
        this.editingListener = listener
    }

    fun setOnRoomListItemListener(listener: OnRoomItemListener?) {
        this.itemListener = listener
    }

    /**
     * Layout resource ids double as view type ids. Any other item class falls through to the base
     * class, and onCreateView rejects that type unless it is one of these three ids.
     */
    override fun getViewType(position: Int): Int {
        val item = getItem(position)
        return when (item){
            is Room -> R.layout.item_room_editing
            is RoomHeader -> R.layout.item_room_header
            is RoomPinnedEmpty -> R.layout.item_room_pinned_empty
            else -> super.getViewType(position)
        }
    }

    /**
     * When an editing listener is set, both positions must hold Room items, because each one is
     * cast.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        this.editingListener?.let { listener ->
            val first = getItem(fromPosition) as Room
            val second = getItem(toPosition) as Room
            listener.onRoomSwap(first, fromPosition, second, toPosition)
        }
        java.util.Collections.swap(newList, fromPosition, toPosition)
        this.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun submitRoomList(list: List<Room>?) {
        fun reloadDataWithRoom() {
            var roomHeader : RoomHeader? = null
            newList = ArrayList<Any>()
            // split pin
            val isFirstCall = AtomicBoolean(true)
            // Example: [A unpinned, B unpinned] gives RoomHeader(0, true, true, true), a
            // placeholder, RoomHeader(0, false, false, true), A, B. [P pinned, A unpinned] gives
            // RoomHeader(0, true, true, true), P, RoomHeader(1, false, false, true), A. A null
            // list submits an empty list.
            list?.forEachIndexed { index, room ->
                if (index == 0 && !room.isPinned) {
                    // When the first room is not pinned, a pinned header and a placeholder are
                    // inserted so that the pinned section still appears.
                    newList.add(RoomHeader(0, true, isFirstCall.getAndSet(false), true))
                    newList.add(RoomPinnedEmpty())
                }
                // getAndSet(false) gives true as the third argument only to the first header
                // built. Every later one gets false, including headers that are built and then
                // discarded.
                val currentHeader = RoomHeader(index, room.isPinned, isFirstCall.getAndSet(false), true)
                // A header is added each time isPinned changes, so the input must list pinned
                // rooms first to produce exactly two sections.
                if (roomHeader == null || currentHeader.isPinned != roomHeader!!.isPinned) {
                    roomHeader = currentHeader
                    newList.add(roomHeader!!)
                }
                newList.add(room)
            }
        }
        reloadDataWithRoom()
        super.submitList(newList)
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return when (viewType) {
            // Each holder gets the listener value current at creation, so setting a listener later
            // does not reach holders that already exist.
            R.layout.item_room_editing -> RoomEditingViewHolder(parent, editingListener)
            R.layout.item_room_header -> RoomHeaderViewHolder(parent, itemListener)
            R.layout.item_room_pinned_empty -> RoomEmptyViewHolder(parent)
            else -> throw IllegalArgumentException("unknown view type [$viewType]")
        }
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(getItem(position))
    }

    private class RoomDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Rooms match by id and headers match by their pinned flag alone. A header whose index
            // changed therefore counts as the same item and is then checked with equals.
            return if (oldItem is Room && newItem is Room) oldItem.id == newItem.id else if (oldItem is RoomHeader && newItem is RoomHeader) oldItem.isPinned == newItem.isPinned else oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem == newItem
        }
    }
}
