/*
 * Shows a mixed list of suggestion rows, each row chosen by the class of its item. setItems
 * replaces the whole list and redraws it. getItemViewType maps an item's class to a type,
 * onCreateViewHolder maps the type to a holder, and onBindViewHolder hands the raw item to that
 * holder. Clickable holders receive the listener when they are created, so a listener set later
 * does not reach rows already made.
 */
package com.jalnovan.android.app.ui.search.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnovan.android.app.ui.search.search.adapter.vholder.BaseSuggestionViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SuggestionHeaderViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SuggestionLoadingViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SuggestionQueryViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SuggestionTagViewHolder
import com.jalnovan.android.app.ui.search.search.adapter.vholder.SuggestionTopicViewHolder
import com.jalnovan.android.app.ui.search.search.item.LoadingItem
import com.jalnovan.android.app.ui.search.search.item.QueryItem
import com.jalnovan.android.app.ui.search.search.item.SuggestionItem
import com.jalnovan.android.app.ui.search.search.item.TagHeaderItem
import com.jalnovan.android.app.ui.search.search.item.TagItem

/**
 * The suggestions of the old search screen: search topics for the query, the topic it names, and
 * the matching tags under their heading.
 */
class SuggestionAdapter : RecyclerView.Adapter<BaseSuggestionViewHolder>() {

    private val items = ArrayList<Any>()
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * The caller's elements are copied into this adapter's own list, so later changes to the
     * caller's list appear only after another setItems.
     */
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * An item of any other class falls back to the loading row instead of failing.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is QueryItem -> TYPE_QUERY
        is SuggestionItem -> TYPE_TOPIC
        is TagHeaderItem -> TYPE_TAG_HEADER
        is TagItem -> TYPE_TAG
        is LoadingItem -> TYPE_LOADING
        else -> TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSuggestionViewHolder = when (viewType) {
        TYPE_QUERY -> SuggestionQueryViewHolder(parent, listener)
        TYPE_TOPIC -> SuggestionTopicViewHolder(parent, listener)
        // The heading and loading rows get no listener, so they never report clicks.
        TYPE_TAG_HEADER -> SuggestionHeaderViewHolder(parent)
        TYPE_TAG -> SuggestionTagViewHolder(parent, listener)
        else -> SuggestionLoadingViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseSuggestionViewHolder, position: Int) {
        holder.bindValue(items[position])
    }

    /**
     * Query and tag taps pass only a string, while a topic tap passes the whole SuggestionItem so
     * its comment and page numbers travel with it.
     */
    interface OnItemClickListener {
        fun onQueryClicked(query: String)
        fun onTagClicked(tagName: String)
        fun onTopicClicked(topic: SuggestionItem)
    }

    companion object {
        private const val TYPE_QUERY = 1
        private const val TYPE_TOPIC = 2
        private const val TYPE_TAG_HEADER = 3
        private const val TYPE_TAG = 4
        private const val TYPE_LOADING = 5
    }
}
