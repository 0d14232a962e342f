/*
 * Provides a recycler row that inflates the view_holder_end_of_list layout for end-of-list items.
 * Binding changes no views, so the row shows only what that layout defines.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.ForumEndOfList
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class EndOfListViewHolder(
    parent: ViewGroup
) : BaseViewHolder<Any>(parent, R.layout.view_holder_end_of_list), View.OnClickListener {

    override fun bindValue(item: Any?) {
        val isEndOfList = (item as? ForumEndOfList) != null
    }

    override fun onClick(v: View?) {

    }
}
