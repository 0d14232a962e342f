/*
 * Binds a recycler row that inflates item_layout_empty_view and shows an empty-state message. Only
 * a ForumEmptyContent item sets the message text, which comes from a string resource rather than
 * from the item. The click listener does nothing.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.data.uimodel.ForumEmptyContent
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils

class EmptyContentViewHolder(
    parent: ViewGroup
) : BaseViewHolder<Any>(parent, R.layout.item_layout_empty_view), View.OnClickListener {

    /**
     * Any other item, including null, leaves the text view as the layout or an earlier bind on
     * this recycled holder left it.
     */
    override fun bindValue(item: Any?) {
        when (item) {
            is ForumEmptyContent -> {
                val tvNoData = containerView.findViewById<AppCompatTextView>(AppResourceIds.ViewIds.tvNoData)
                tvNoData.text = ResourceUtils.getString(R.string.txt_wrong_content_title)
            }
        }
    }

    override fun onClick(v: View?) {
    }
}
