/*
 * Fills the empty-state row for a ForumNoContent item. It can replace the description with a
 * message given at construction, and sends taps on its button to the forum listener's no-content
 * callback.
 */
package com.jalnovan.android.app.new_code.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumNoContent
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import kotlinx.android.synthetic.main.include_layout_empty_view.*

class NoContentViewHolder(parent: ViewGroup, private val noContentMessage: String?, private val forumItemListener: ForumItemListener?) : BaseViewHolder<Any>(parent, R.layout.include_layout_empty_view), View.OnClickListener {
    override fun bindValue(item: Any?) {
        if (item is ForumNoContent) {
            // A null message leaves the description view with whatever text it already holds.
            if (noContentMessage != null) {
                tvEmptyTagDescription.text = noContentMessage
            }
            val noContentButton = btnNoContentButton
            // Button taps are handled by this anonymous listener, not by the holder's own onClick.
            // With no forum listener, a tap does nothing.
            noContentButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val listener = forumItemListener
                    if (listener != null) {
                        listener.onNoContentButtonClick()
                    }
                }

            })
        }
    }

    override fun onClick(v: View?) {

    }
}
