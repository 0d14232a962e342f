/*
 * Inflates a spacer row from layout_space_top_box. Binding sets nothing on it, so the layout alone
 * decides how this top spacer looks.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.SpaceTopBox
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class SpaceTopBoxViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.layout_space_top_box), View.OnClickListener {
    private var onClickListener: SpaceTopBoxViewHolder = this

    override fun bindValue(item: Any?) {
        if (item is SpaceTopBox) {

        }
    }

    override fun onClick(v: View?) {

    }

}
