/*
 * Renders a placeholder for a single deleted comment. setupView fills the title, the HTML
 * description and the container background from a CommentDeleted topic. This holder registers no
 * click handling and keeps no reference to the bound topic, so binding is its only work. Other
 * topics get only the base binding, and the previous text stays in the views.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.CommentDeleted
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils

class CommentDeletedViewHolderFactory : ViewHolderFactory {

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is CommentDeleted) {
                // Parsed as HTML with the target view passed in, as in the announcement row, but
                // no movement method is set on this view.
                itemView.findViewById<TextView>(R.id.tv_description_text).also { view ->
                    view.text = HtmlUtils.fromHtml(topic.description, view)
                }

                itemView.findViewById<TextView>(R.id.tv_comment_title).also {
                    // The title is assigned as plain text without HTML parsing.
                    it.text = topic.title
                }

                itemView.findViewById<FrameLayout>(R.id.fl_container).also {
                    // Unknown types clear the background
                    it.setBackgroundResource(
                        when (topic.type) {
                            // Same mapping as the collapsing row, so a deleted comment of type 5
                            // and a collapsed group of type 5 both get topic_bg_comment_title.
                            1, 3, 5, 6 -> R.drawable.topic_bg_comment_title
                            2, 4 -> R.drawable.topic_bg_reply_title
                            else -> 0
                        }
                    )
                }
            }
        }

    }

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        // glide is passed in but not used by this holder.
        return ViewHolder(parent, R.layout.topic_item_comment_deleted, listener)
    }
}
