/*
 * Builds the row that offers to expand the replies under a comment. The click handler is wired
 * once in init and reads the reply field, which setupView refreshes on each bind, so a recycled
 * holder reports the reply it currently shows. The label wording depends on whether this is the
 * first expansion row.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Reply
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class ReplyViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        ViewHolder(parent, R.layout.topic_item_reply_expand, listener)

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        init {
            itemView.findViewById<TextView>(R.id.tv_reply_expansion)
                .setOnClickListener {
                    // Before any Reply has been bound, the field is null and a click does nothing;
                    // adapterPosition is read at click time, not at bind time.
                    reply?.run {
                        listener.onReplyExpandClick(
                            adapterPosition,
                            reply = this
                        )
                    }
                }
        }

        // This is assigned only in setupView, so binding a non-Reply topic keeps the previous
        // value.
        private var reply: Reply? = null

        override fun setupView(topic: Topic) {
            super.setupView(topic)

            if(topic is Reply) {
                reply = topic
                itemView.findViewById<TextView>(R.id.tv_reply_expansion)
                    .run {
                        // Both strings take replyCount as their format argument; isFirst selects
                        // the initial title over the following one.
                        text = if (topic.isFirst) context.getString(R.string.topic_reply_expand_title, topic.replyCount)
                        else context.getString(R.string.topic_reply_expand_title_next, topic.replyCount)
                    }
            }
        }
    }
}
