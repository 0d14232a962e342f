/*
 * Binds a SubTitleHeader to a section header row, showing or hiding the title text and the icon
 * depending on whether the header supplies each one. bindValue stores the header first, and both
 * setters then read that stored field.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.SubTitleHeader
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_layout_my_feed_sub_title_header.*

class SubTitleHeaderViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.item_layout_my_feed_sub_title_header), View.OnClickListener {
    // Set only in bindValue. The setters dereference it with !!, so calling them before a bind
    // would throw.
    private var subTitleHeader: SubTitleHeader? = null

    override fun bindValue(item: Any?) {
        if (item is SubTitleHeader) {
            subTitleHeader = item as? SubTitleHeader
            setSectionTitle()
            setSectionIcon()
        }
    }

    private fun setSectionTitle() {
        // Each branch sets visibility explicitly, because a recycled row may still show the
        // previous header's title.
        if (subTitleHeader!!.title.isNotEmpty()) {
            tvMyFeedSubTitle.text = subTitleHeader!!.title
            tvMyFeedSubTitle.visibility = View.VISIBLE
        } else {
            tvMyFeedSubTitle.visibility = View.GONE
        }
    }

    private fun setSectionIcon() {
        if (subTitleHeader!!.iconResId == null) {
            icMyFeedSubTitle.visibility = View.GONE
        } else {
            icMyFeedSubTitle.visibility = View.VISIBLE
            // The icon is loaded through Glide from a drawable resource id. The id is known to be
            // non-null in this branch.
            GlideApp.with(itemView.context)
                    .load(ResourceUtils.getDrawable(subTitleHeader!!.iconResId!!))
                    .into(icMyFeedSubTitle)
        }

    }

    override fun onClick(v: View?) {

    }
}
