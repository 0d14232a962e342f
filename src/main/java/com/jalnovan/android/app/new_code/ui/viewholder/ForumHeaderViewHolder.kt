/*
 * Shows the title of a ForumHeader item in the row's title view. Any other item leaves the row as
 * it was, so a recycled row keeps the text of its earlier binding.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumHeader
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/** A section title inside a forum list. */
class ForumHeaderViewHolder(
    parent: ViewGroup,
    private val mActivity: BaseActivity?,
    private val forumItemListener: ForumItemListener?
) : BaseViewHolder<Any>(parent, R.layout.item_sticky_header) {

    override fun bindValue(item: Any?) {
        if (item is ForumHeader) {
            containerView.findViewById<AppCompatTextView>(ViewIds.title).text = item.title
        }
    }
}
