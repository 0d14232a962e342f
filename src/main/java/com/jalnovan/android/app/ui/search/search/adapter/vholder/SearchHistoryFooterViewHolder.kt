/*
 * Footer row of the search history list: a clear-all button that shows only in edit mode, using
 * the editing flag the owner passes on each bind.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import android.widget.Button
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.search.search.adapter.HistoryAdapter
import com.jalnovan.androidx.extensions.isVisible
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SearchHistoryFooterViewHolder(
    parent: ViewGroup,
    private val onItemClickListener: HistoryAdapter.HistoryListener?
) : BaseViewHolder<Any>(parent, R.layout.item_search_history_footer) {

    /**
     * The item is ignored, and each bind replaces the previous click listener.
     */
    override fun bindValue(item: Any?, editing: Boolean) {
        itemView.findViewById<Button>(AppResourceIds.ViewIds.search_history_btn_clear_all).setOnClickListener {
            onItemClickListener?.onClearAllClicked()
        }
        itemView.isVisible = editing
    }
}
