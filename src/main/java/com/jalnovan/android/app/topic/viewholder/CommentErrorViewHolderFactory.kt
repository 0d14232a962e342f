/*
 * Builds a row from the comment-error layout and sends taps on its error text to the listener with
 * the bound item's type, page and position. The click handler is attached once in init and reads
 * whichever CommentError setupView stored last, so a reused row reports its current item.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.app.topic.R2
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.CommentError
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class CommentErrorViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R2.layout.topic_item_comment_error, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Null until setupView receives a CommentError, so a tap before binding does nothing.
         */
        private var topic: CommentError? = null

        init {
            itemView.findViewById<TextView>(R2.id.tv_comment_error).setOnClickListener {
                topic?.let {
                    listener.onCommentErrorClick(it.type, it.page, it.position)
                }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)

            // Any other Topic subtype leaves the stored item unchanged.
            if (topic is CommentError) {
                this.topic = topic
            }
        }

    }
}
