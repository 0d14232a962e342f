/*
 * Writes a TitleHeader's title into tvMyFeedTitle of the my-feed title header layout. Items of any
 * other type leave the view unchanged.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.data.uimodel.TitleHeader
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class TitleHeaderViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(
    parent,
    R.layout.item_layout_my_feed_title_header
), View.OnClickListener {
    override fun bindValue(item: Any?) {
        // The smart cast lets item.title be read without a separate typed variable.
        if (item is TitleHeader) {
            val myFeedTitleHeader = containerView.findViewById<AppCompatTextView>(ViewIds.tvMyFeedTitle)
            myFeedTitleHeader.text = item.title
        }
    }

    /**
     * Implements View.OnClickListener with a body that does nothing.
     */
    override fun onClick(v: View?) {

    }
}
