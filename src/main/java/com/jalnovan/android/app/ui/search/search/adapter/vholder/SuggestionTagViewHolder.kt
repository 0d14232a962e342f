/*
 * Shows one suggested tag by name and passes that name to the suggestion listener when the row is
 * tapped anywhere.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.search.search.adapter.SuggestionAdapter
import com.jalnovan.android.app.ui.search.search.item.TagItem
import com.jalnovan.androidx.widget.VectorCompatTextView

class SuggestionTagViewHolder(
    parent: ViewGroup,
    val listener: SuggestionAdapter.OnItemClickListener?
) : BaseSuggestionViewHolder(parent, R.layout.item_search_suggestion_tag) {

    override fun bindValue(item: Any?) {
        if (item is TagItem) {
            itemView.findViewById<VectorCompatTextView>(AppResourceIds.ViewIds.search_suggestion_tv_title).text = item.name
            // Each bind replaces the listener, so a recycled row reports only its current tag.
            itemView.setOnClickListener {
                listener?.onTagClicked(item.name)
            }
        }
    }
}
