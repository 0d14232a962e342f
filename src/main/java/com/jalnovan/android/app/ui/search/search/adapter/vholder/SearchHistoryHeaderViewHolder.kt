/*
 * Header row of the search history list whose toggle both shows and changes edit mode: bind pushes
 * the adapter's editing flag into it, and user toggles go out through onEditModeChanged.
 */
package com.jalnovan.android.app.ui.search.search.adapter.vholder

import android.view.ViewGroup
import android.widget.ToggleButton
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.search.search.adapter.HistoryAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SearchHistoryHeaderViewHolder(
    parent: ViewGroup,
    private val itemClickListener: HistoryAdapter.HistoryListener?
) : BaseViewHolder<Any>(parent, R.layout.item_search_history_header) {

    override fun bindValue(item: Any?, editing: Boolean) {
        (findView(AppResourceIds.ViewIds.search_history_btn_toggle_edit) as ToggleButton).apply {
            // Set before the listener below is attached, so that listener does not report this
            // sync as a user change.
            isChecked = editing
            setOnCheckedChangeListener { _, isChecked -> itemClickListener?.onEditModeChanged(isChecked) }
        }
    }
}
