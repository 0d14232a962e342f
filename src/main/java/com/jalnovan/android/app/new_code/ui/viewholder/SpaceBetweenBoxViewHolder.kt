/*
 * Inflates a spacer row from layout_space_between_box. Binding sets nothing, so the row's look
 * comes entirely from that layout, and other item types bind the same way.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.SpaceBetweenBox
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SpaceBetweenBoxViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.layout_space_between_box), View.OnClickListener {
    private var onClickListener: SpaceBetweenBoxViewHolder = this

    override fun bindValue(item: Any?) {
        if (item is SpaceBetweenBox) {

        }
    }

    override fun onClick(v: View?) {

    }
}
