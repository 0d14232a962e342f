/*
 * Holds the list a RecyclerView shows and swaps it only through setItems, which diffs the old list
 * against the new one with DiffUtil so the view receives only the inserts, removals, moves and
 * changes. Subclasses supply holders, binding, view types and item identity through the
 * VHolder/VType hooks, to which the RecyclerView overrides below forward.
 */
package com.jalnovan.android.common.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter whose item list is replaced through setItems; the changes are worked out with
 * areItemsSame, and an item that is the same keeps its row when its contents are equal.
 */
abstract class BaseAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    var items: List<T> = emptyList()
        private set

    abstract fun onCreateVHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindVHolder(holder: VH, position: Int, viewType: Int)

    abstract fun areItemsSame(oldItem: T, newItem: T): Boolean

    open fun getItemVType(position: Int): Int = 0

    fun setItems(newItems: List<T>) {
        val oldItems = items
        // The callback reads oldItems captured above, not items, so the diff compares against the
        // list the view still shows; contents are compared with equals, which for data classes
        // means field by field.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                areItemsSame(oldItems[oldItemPosition], newItems[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == newItems[newItemPosition]
        })
        // items must be replaced before dispatching, because the notify calls make the
        // RecyclerView read getItemCount and bind rows against the new list.
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateVHolder(parent, viewType)

    /**
     * holder.itemViewType is the type the holder was created for, as returned by getItemVType for
     * that position.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindVHolder(holder, position, holder.itemViewType)

    override fun getItemViewType(position: Int): Int = getItemVType(position)

    override fun getItemCount(): Int = items.size
}
