/*
 * Keeps its own copy of the items given to setData and picks each row's layout by the item's
 * class. A ResultGetRecentModelData gets a suggestion row, and anything else gets the loading row.
 * Suggestion holders receive the listener when they are created, so setListener should come before
 * rows are first made. Which of the listener's methods a tap calls is decided inside
 * NewSearchSuggestionViewHolder.
 */
package com.jalnovan.android.app.new_code.ui.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.ui.viewholder.search.NewSearchSuggestionViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SuggestionLoadingViewHolder
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * The suggestions for what is typed on the search screen: rooms, tags, clubs, members and the
 * "search everything" row, or a loading row while the search runs.
 */
class NewSuggestionAdapter : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    private val items = ArrayList<Any>()
    private var listener: SuggestionClickListener? = null

    /**
     * The whole list is replaced and every row rebound, so a loading row is shown by passing a
     * list whose item is not a suggestion.
     */
    fun setData(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setListener(listener: SuggestionClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is not a ResultGetRecentModelData, whatever its class, is shown as a loading
     * row. For example, setData(listOf(suggestion, Unit)) gives one suggestion row followed by a
     * loading row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is ResultGetRecentModelData) TYPE_SUGGESTION else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        when (viewType) {
            // The listener in place now is fixed into this holder, and a later setListener does
            // not reach it.
            TYPE_SUGGESTION -> NewSearchSuggestionViewHolder(parent, listener)
            else -> SuggestionLoadingViewHolder(parent)
        }

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(items[position], position)
    }

    interface SuggestionClickListener {
        fun onRoomClick(item: ResultGetRecentModelData, position: Int)
        fun onTagClick(item: ResultGetRecentModelData, position: Int)
        fun onClubClick(item: ResultGetRecentModelData, position: Int)
        fun onMemberClick(item: ResultGetRecentModelData, position: Int)
        fun onSearchClick(item: ResultGetRecentModelData, position: Int)
        fun onWordClick(item: ResultGetRecentModelData, position: Int)
    }

    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_SUGGESTION = 1
    }
}
