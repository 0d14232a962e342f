/*
 * Puts a StickyHeader's title into the title view of item_sticky_header. Items of any other type
 * are ignored, so a recycled view keeps whatever text it showed before.
 */
package com.jalnovan.android.app.new_code.ui.recycler

import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.data.uimodel.StickyHeader
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class StickyHeaderViewHolder(
    parent: ViewGroup
) : BaseViewHolder<Any?>(
    parent,
    R.layout.item_sticky_header
) {
    /**
     * Set only when a StickyHeader is bound; it is never read outside bindValue.
     */
    private lateinit var stickyHeader: StickyHeader

    override fun bindValue(item: Any?) {
        if (item is StickyHeader) {
            stickyHeader = item
            // The title is typed as nullable here, so both the null and the empty case go to the
            // else branch.
            val title: String? = stickyHeader.title
            // A null or empty title clears the view's current text.
            if (!title.isNullOrEmpty()) {
                val titleView = containerView.findViewById<AppCompatTextView>(
                    ViewIds.title
                )
                titleView.text = title
            } else {
                containerView.findViewById<AppCompatTextView>(ViewIds.title).text = ""
            }
        }
    }
}
