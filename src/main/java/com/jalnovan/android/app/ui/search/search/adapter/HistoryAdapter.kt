/*
 * Lays out a search-history list as a header row, one row per stored search, and a footer row. The
 * edit-mode flag is handed to every holder on bind. Positions are offset by one for the header:
 * position 0 is the header, positions 1 to size show items[position - 1], and size + 1 is the
 * footer. setItems and any real edit-mode change both redraw the whole list. The listener is given
 * to holders only when they are created.
 */
package com.jalnovan.android.app.ui.search.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SearchHistoryFooterViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SearchHistoryHeaderViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SearchHistoryViewHolder
import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * The search history of the old search screen: a heading with the edit switch, the past searches,
 * and in edit mode a "clear all" row under them.
 */
class HistoryAdapter : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    private val items = ArrayList<SearchHistory>()
    private var listener: HistoryListener? = null
    private var editMode = false

    fun setListener(listener: HistoryListener?) {
        this.listener = listener
    }

    fun setItems(list: List<SearchHistory>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setEditMode(editMode: Boolean) {
        // Setting the mode it already has skips the full redraw.
        if (this.editMode == editMode) return
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /**
     * An empty history shows nothing, not even the header. Three searches give five rows: header,
     * three items, footer.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else items.size + 2

    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> TYPE_HEADER
        // With three items the footer is at position 4.
        items.size + 1 -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> = when (viewType) {
        TYPE_HEADER -> SearchHistoryHeaderViewHolder(parent, listener)
        TYPE_FOOTER -> SearchHistoryFooterViewHolder(parent, listener)
        else -> SearchHistoryViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        // Header and footer get a null item and can only use the edit mode.
        val item = if (getItemViewType(position) == TYPE_ITEM) items[position - 1] else null
        holder.bindValue(item, editMode)
    }

    interface HistoryListener {
        fun onItemClicked(item: SearchHistory)
        fun onEditModeChanged(z: Boolean)
        fun onDeleteClicked(item: SearchHistory)
        fun onClearAllClicked()
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
        private const val TYPE_FOOTER = 3
    }
}
