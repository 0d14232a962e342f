/*
 * Shows one suggested query string and passes that string to the suggestion click listener when
 * its text view is tapped.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.search.search.adapter.SuggestionAdapter
import com.jalnovan.android.app.ui.search.search.item.QueryItem
import com.jalnovan.androidx.widget.VectorCompatTextView

class SuggestionQueryViewHolder(
    parent: ViewGroup,
    val listener: SuggestionAdapter.OnItemClickListener?
) : BaseSuggestionViewHolder(parent, R.layout.item_search_suggestion_query) {

    /**
     * Unlike the history holders, this takes no editing flag; items that are not a QueryItem leave
     * the row unchanged.
     */
    override fun bindValue(item: Any?) {
        if (item is QueryItem) {
            itemView.findViewById<VectorCompatTextView>(AppResourceIds.ViewIds.search_suggestion_tv_query).text = item.query
            // Only the text view takes taps, not the whole row.
            itemView.findViewById<VectorCompatTextView>(AppResourceIds.ViewIds.search_suggestion_tv_query).setOnClickListener {
                listener?.onQueryClicked(item.query)
            }
        }
    }
}
