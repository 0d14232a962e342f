/*
 * Flattens a list of clubs into rows of section headers, an optional pinned placeholder and the
 * clubs themselves, then picks a view holder for each row by its layout id. Edit mode rebinds
 * every row with a flag, and drag moves swap rows and report both ends to the listener.
 */
package com.jalnovan.android.app.ui.club.list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.club.list.viewholder.ClubEmptyViewHolder
import com.jalnovan.android.app.ui.club.list.viewholder.ClubHeaderViewHolder
import com.jalnovan.android.app.ui.club.list.viewholder.ClubViewHolder
import com.jalnovan.android.data.uimodel.Club
import com.jalnovan.android.data.uimodel.ClubHeader
import com.jalnovan.android.data.uimodel.ClubPinnedEmpty
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.recyclerview.DraggableItemAdapter
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class ClubAdapter : BaseListAdapter<Any, BaseViewHolder<Any>>(DIFF_CALLBACK),
    DraggableItemAdapter {

    /**
     * Rows last built by submitClubList and handed to submitList; onItemMove swaps entries in this
     * list directly.
     */
    private var newList: MutableList<Any> = mutableListOf()
    private var itemListener: OnClubItemListener? = null
    private var isEditing: Boolean = false

    fun setOnClubItemListener(listener: OnClubItemListener?) {
        this.itemListener = listener
    }

    /**
     * A null or empty list leaves the current rows unchanged. For clubs [A unpinned, B unpinned]
     * this builds [header 0 pinned, placeholder, header 1 unpinned, A, B]; for [P pinned, A
     * unpinned] it builds [header 0 pinned, P, header 1 unpinned, A].
     */
    fun submitClubList(list: List<Club>?) {
        list ?: return
        if (list.isEmpty()) return
        newList = mutableListOf()
        var preItem: ClubHeader? = null
        var headerIndex = 0
        // getAndSet(false) returns true only on its first call, so only the first ClubHeader
        // constructed gets true as its third argument.
        val isNotPinned = AtomicBoolean(true)
        list.forEachIndexed { index, it ->
            // Without a pinned club first, show a pinned header with an empty placeholder
            if (index == 0 && !it.isPinned) {
                newList.add(ClubHeader(headerIndex, true, isNotPinned.getAndSet(false)))
                newList.add(ClubPinnedEmpty())
                headerIndex += 1
            }
            // A header is built for every club but added only at the first club or when the pinned
            // state changes, and headerIndex counts the headers added.
            val item = ClubHeader(headerIndex, it.isPinned, isNotPinned.getAndSet(false))
            if (preItem == null || item.isPinned != preItem?.isPinned) {
                newList.add(item)
                headerIndex += 1
            }
            newList.add(it)
            preItem = item
        }
        super.submitList(newList)
    }

    /**
     * viewType is the layout id returned by getViewType, so an unexpected item type ends in the
     * exception below.
     */
    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return when (viewType) {
            R.layout.item_club -> ClubViewHolder(parent, itemListener)
            R.layout.item_club_header -> ClubHeaderViewHolder(parent, itemListener)
            R.layout.item_club_empty -> ClubEmptyViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown viewtype [$viewType]")
        } as BaseViewHolder<Any>
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) {
        val item = getItem(position)
        holder.bindValue(item, isEditing)
    }

    override fun getViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ClubHeader -> R.layout.item_club_header
            is ClubPinnedEmpty -> R.layout.item_club_empty
            is Club -> R.layout.item_club
            else -> super.getViewType(position)
        }
    }

    /**
     * Every row is rebound so that each holder receives the new flag through bindValue.
     */
    fun setEditing(editing: Boolean) {
        this.isEditing = editing
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(newList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // Both items are cast to Club, so a move that touches a header or the placeholder throws
        // ClassCastException.
        itemListener?.onClubMoved(fromPosition, getItem(fromPosition) as Club,
            toPosition, getItem(toPosition) as Club
        )
        return true
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Clubs and headers match by id even when their contents differ, so a changed row
            // counts as updated rather than removed and re-added. Other rows, such as the
            // placeholder, match only by equality.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is Club && newItem is Club) {
                    oldItem.id == newItem.id
                } else if (oldItem is ClubHeader && newItem is ClubHeader) {
                    oldItem.id == newItem.id
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return oldItem == newItem
            }
        }
    }
}
