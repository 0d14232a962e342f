/*
 * Binds one recent search to its row. It sets the query and typeName texts and wires two taps, one
 * on the row and one on the remove button. Both taps are reported to the listener with the item
 * and the position it was bound at.
 */
package com.jalnovan.android.app.new_code.ui.viewholder.search

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.ui.adapter.RecentSearchAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/** One recent search: what was searched and its kind; the cross removes it. */
class RecentSearchViewHolder(parent: ViewGroup, private val listener: RecentSearchAdapter.SearchHistoryClickListener?) :
    BaseViewHolder<ResultGetRecentModelData>(parent, R.layout.new_item_search_history) {

    override fun bindValue(item: ResultGetRecentModelData?, position: Int) {
        // A null item leaves the row untouched, including the click listeners from its previous
        // binding.
        item ?: return
        itemView.findViewById<TextView>(AppResourceIds.ViewIds.search_history_tv_title).text = item.query
        itemView.findViewById<TextView>(R.id.search_history_tv_type).text = item.typeName
        // The position is taken at bind time. If rows shift without a rebind, the listener
        // receives the old position.
        itemView.setOnClickListener { listener?.onItemClick(item, position) }
        itemView.findViewById<android.view.View>(AppResourceIds.ViewIds.ln_search_history_btn_remove).setOnClickListener {
            listener?.onItemRemove(item, position)
        }
    }
}
