/*
 * Holds its own copy of the list. setData replaces all rows at once and redraws everything, and
 * each row receives the listener through its view holder.
 */
package com.jalnovan.android.app.new_code.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.ui.viewholder.search.RecentSearchViewHolder

/**
 * The recent searches on the search screen, latest first: a tap searches again, the cross removes
 * one.
 */
class RecentSearchAdapter : RecyclerView.Adapter<RecentSearchViewHolder>() {

    private val items = ArrayList<ResultGetRecentModelData>()
    private var listener: SearchHistoryClickListener? = null

    fun setData(data: List<ResultGetRecentModelData>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only view holders created after this call get the new listener, since onCreateViewHolder
     * passes the current one.
     */
    fun setListener(listener: SearchHistoryClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder =
        RecentSearchViewHolder(parent, listener)

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        holder.bindValue(items[position], position)
    }

    /**
     * This adapter calls none of these itself; they are passed on to the rows.
     */
    interface SearchHistoryClickListener {
        fun onItemRemove(item: ResultGetRecentModelData, position: Int)
        fun onClearAll()
        fun onItemClick(item: ResultGetRecentModelData, position: Int)
    }
}
