/*
 * Displays two formatted counts in a forum tab row. bindValue acts only on a ForumTabFollow,
 * stores it in forumTabFollow and writes its a() and b() values through DecimalFormatUtils into
 * the topic count and follow count text views; any other item leaves the previous text in place.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds
import com.jalnovan.android.app.new_code.utils.DecimalFormatUtils
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumTabFollow
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class TabFollowViewHolder(
        parent: ViewGroup,
        private val forumItemListener: ForumItemListener?
) : BaseViewHolder<Any>(parent, R.layout.view_holder_tab_follow), View.OnClickListener {

    /**
     * Holds the last bound ForumTabFollow and stays null until one is bound.
     */
    private var forumTabFollow: ForumTabFollow? = null

    override fun bindValue(item: Any?) {
        if (item is ForumTabFollow) {
            forumTabFollow = item
            containerView.findViewById<AppCompatTextView>(ViewIds.txtTopicCount).text =
                    DecimalFormatUtils.getDecimalFormat(forumTabFollow!!.a())
            containerView.findViewById<AppCompatTextView>(ViewIds.txtFollowCount).text =
                    DecimalFormatUtils.getDecimalFormat(forumTabFollow!!.b())
        }
    }

    override fun onClick(v: View?) {}
}
