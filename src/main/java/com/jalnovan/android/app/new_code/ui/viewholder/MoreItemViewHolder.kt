/*
 * Shows a MoreItem's title in a list row and passes taps on that title to the forum listener as a
 * more-item click. The holder attaches itself as the title's click listener during binding, so
 * onClick only fires after a MoreItem has been bound.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.MoreItem
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.item_layout_more_item.*

class MoreItemViewHolder(parent: ViewGroup, private val forumItemListener: ForumItemListener?) : BaseViewHolder<Any>(parent, R.layout.item_layout_more_item), View.OnClickListener {
    private var onClickListener: MoreItemViewHolder = this

    override fun bindValue(item: Any?) {
        if (item is MoreItem) {
            tvMoreItem.text = item.title
            tvMoreItem.setOnClickListener(onClickListener)
        }
    }

    override fun onClick(v: View?) {
        // Clicks from any other view are ignored, and a null forum listener drops the tap.
        if (v != null && v == tvMoreItem) {
            forumItemListener?.onMoreItemClick()
        }
    }
}
