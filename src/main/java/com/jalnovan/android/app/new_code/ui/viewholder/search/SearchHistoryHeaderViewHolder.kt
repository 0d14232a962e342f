/*
 * Binds the header row of a recent-search list. Its only behaviour is to pass a tap on the
 * clear-history text to the listener's onClearAll.
 */
package com.jalnovan.android.app.new_code.ui.viewholder.search

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.ui.adapter.RecentSearchAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SearchHistoryHeaderViewHolder(
    parent: ViewGroup,
    private val listener: RecentSearchAdapter.SearchHistoryClickListener?
) :
    BaseViewHolder<Any>(parent, R.layout.new_item_search_history_header) {

    /**
     * data and state are ignored. The click handler is set again on each bind and does nothing
     * when the listener is null.
     */
    override fun bindValue(data: Any?, state: Boolean) {
        with(containerView) {
            findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvClearHistory)
                .setOnClickListener {
                    listener?.onClearAll()
                }
        }
    }
}
