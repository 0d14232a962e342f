/*
 * Shows the fixed one-dp line layout as a divider row. bindValue checks for a LineItem but sets
 * nothing, so the row's look comes entirely from the layout.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.LineItem
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class LineItemViewHolder(parent: ViewGroup) :
    BaseViewHolder<Any>(
        parent,
        R.layout.line_1dp_jalnovan_purple_300
    ),
    View.OnClickListener {
    private var onClickListener = this

    override fun bindValue(item: Any?) {
        if (item is LineItem) {
        }
    }

    override fun onClick(view: View?) {
    }

}
