/*
 * Shows one suggested search topic as a text row. bindValue writes the suggestion's query into the
 * row's text view and sends a tap on that view to the listener as a topic click. A null item, or
 * one that is not a SuggestionItem, leaves the row unchanged.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.search.search.adapter.SuggestionAdapter
import com.jalnovan.android.app.ui.search.search.item.SuggestionItem
import com.jalnovan.androidx.widget.VectorCompatTextView

class SuggestionTopicViewHolder(parent: ViewGroup,
                                val listener: SuggestionAdapter.OnItemClickListener?)
    : BaseSuggestionViewHolder(parent, R.layout.item_search_suggestion_topic) {

    override fun bindValue(item: Any?) {
        (item as? SuggestionItem)?.also { suggestion ->
            itemView.findViewById<VectorCompatTextView>(R.id.search_suggestion_tv_query)
                    .text = suggestion.query

            // The click handler is replaced on each bind, so a recycled row reports the suggestion
            // it shows now. With a null listener the tap does nothing.
            itemView.findViewById<VectorCompatTextView>(R.id.search_suggestion_tv_query).setOnClickListener({ listener?.onTopicClicked(suggestion) })
        }
    }
}
