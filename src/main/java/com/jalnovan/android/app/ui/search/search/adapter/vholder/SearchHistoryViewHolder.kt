/*
 * Binds one saved search to a history row: its title, an icon chosen by type, and a remove button
 * that shows only in edit mode. Taps go to the HistoryListener; a row tap counts only outside edit
 * mode, and a remove tap counts in either mode.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.search.search.adapter.HistoryAdapter
import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.androidx.extensions.isVisible
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SearchHistoryViewHolder(
    parent: ViewGroup,
    private val onItemClickListener: HistoryAdapter.HistoryListener?
) : BaseViewHolder<Any>(parent, R.layout.item_search_history) {

    override fun bindValue(item: Any?, editing: Boolean) {
        // Any other item type leaves the row as it was last bound.
        if (item is SearchHistory) {
            itemView.findViewById<TextView>(AppResourceIds.ViewIds.search_history_tv_title).text = item.title
            // item.type is used as the drawable level, so the icon's drawable picks its image from
            // that number.
            itemView.findViewById<ImageView>(AppResourceIds.ViewIds.search_history_iv_icon).setImageLevel(item.type)

            (findView(AppResourceIds.ViewIds.ln_search_history_btn_remove) as LinearLayout).isVisible = editing

            itemView.setOnClickListener {
                // editing is captured at bind time, so a mode change affects this row only after
                // it is bound again.
                if (!editing) {
                    onItemClickListener?.onItemClicked(item)
                }
            }
            (findView(AppResourceIds.ViewIds.ln_search_history_btn_remove) as LinearLayout).setOnClickListener {
                onItemClickListener?.onDeleteClicked(item)
            }
        }
    }
}
