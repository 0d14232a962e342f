/*
 * Keeps its own copy of the search results and hands each row, with its position, to
 * SearchCustomizeTagsViewHolder, which receives the click listener when it is created. setItems
 * replaces the whole list and redraws every row. A listener set after rows exist does not reach
 * those rows, so set it before the list is first shown.
 */
package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags.ResultSearchCustomizeTagsDataModel
import com.jalnovan.android.app.new_code.ui.listener.custom_tag.UpdateCustomizeTagsInterface
import com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.adapter.vholder.SearchCustomizeTagsViewHolder

/**
 * Tags found by the custom-tag search, one row each, with the same actions as the customised list.
 */
class SearchCustomizeTagsAdapter : RecyclerView.Adapter<SearchCustomizeTagsViewHolder>() {

    /**
     * Two overloads share the name: one takes only the tag and its position, the other also takes
     * the chosen custom type and the callback the host uses to report back.
     */
    interface OnItemClickListener {
        fun onItemClick(tagName: String, position: Int)
        fun onItemClick(tagName: String, type: String, updateCustomizeTagsInterface: UpdateCustomizeTagsInterface, position: Int)
    }

    private val items = ArrayList<ResultSearchCustomizeTagsDataModel>()
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * A null list leaves the adapter empty. The old items are dropped before the new ones are
     * added, so passing this adapter's own data back would clear it.
     */
    fun setItems(list: List<ResultSearchCustomizeTagsDataModel>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCustomizeTagsViewHolder =
        SearchCustomizeTagsViewHolder(parent, onItemClickListener)

    override fun onBindViewHolder(holder: SearchCustomizeTagsViewHolder, position: Int) {
        holder.bindValue(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
