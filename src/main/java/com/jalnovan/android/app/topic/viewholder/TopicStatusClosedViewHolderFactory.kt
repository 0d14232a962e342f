/*
 * Binds the status row of a closed-topic item. Which of two views is shown depends on isClosed(),
 * and an optional close reason is shown or hidden. setupView runs the base binding first and
 * changes these views only when the topic is a TopicClosed. Every branch sets visibility
 * explicitly, so nothing from an earlier bind carries over.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicClosed
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils

class TopicStatusClosedViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_status_closed, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener)
        : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is TopicClosed) {
                // This rule and the next one are opposites. If isClosed() is true, view_line is
                // VISIBLE and ll_line_text is GONE; if it is false, the reverse holds. So exactly
                // one of the two is shown.
                itemView.findViewById<View>(R.id.view_line).apply {
                    visibility = if (topic.isClosed()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                itemView.findViewById<LinearLayout>(R.id.ll_line_text).apply {
                    visibility = if (topic.isClosed()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }

                // A null reason and an empty reason both hide the whole container. The text is
                // only written in the else branch, so a hidden container may still hold an older
                // reason.
                if (topic.closeReason().isNullOrEmpty()) {
                    itemView.findViewById<FrameLayout>(R.id.fl_close_reason).run {
                        visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.tv_close_reason).run {
                        // The reason is parsed as HTML, so any markup in it is rendered rather
                        // than shown literally.
                        this.text = HtmlUtils.fromHtml(topic.closeReason())
                    }

                    itemView.findViewById<FrameLayout>(R.id.fl_close_reason).run {
                        visibility = View.VISIBLE
                    }
                }

            }
        }
    }
}
