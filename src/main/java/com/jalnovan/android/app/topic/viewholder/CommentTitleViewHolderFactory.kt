/*
 * Builds a comment-title row and binds a CommentTitle to it. setupView sets the title text, a
 * leading bullet, a background picked by type and the bookmark icon's visibility. The container's
 * click handler is attached once in init and passes the last bound CommentTitle to the listener.
 * Every property is set again on each bind, so a recycled row shows nothing left over from its
 * previous item.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalnovan.android.app.topic.R2
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.CommentTitle
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.extensions.setVisible
import com.jalnovan.androidx.glide.GlideRequests

class CommentTitleViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R2.layout.topic_item_comment_title, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Null until the first CommentTitle is bound, so a tap before then is ignored.
         */
        private var topic: CommentTitle? = null

        init {
            itemView.findViewById<FrameLayout>(R2.id.fl_container).setOnClickListener {
                topic?.let {
                    listener.onCommentTitleClick(it)
                }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)

            if (topic is CommentTitle) {
                this.topic = topic
                itemView.findViewById<AppCompatTextView>(R2.id.tv_comment_title).apply {
                    text = topic.title

                    // Only type 6 gets the bullet at the start side. A resource id of 0 clears
                    // that side's drawable, so a row reused after a type 6 item loses its bullet.
                    setCompoundDrawablesWithIntrinsicBounds(
                        if (topic.type == 6) {
                            R2.drawable.topic_ic_selected_comment_title_bullet_18dp
                        } else {
                            0
                        }, 0, 0, 0
                    )
                }

                itemView.findViewById<FrameLayout>(R2.id.fl_container).apply {
                    // types 2 and 4 use the reply background, 1, 3, 5 and 6 the comment background
                    setBackgroundResource(
                        when (topic.type) {
                            1 -> R2.drawable.topic_bg_comment_title
                            2 -> R2.drawable.topic_bg_reply_title
                            3 -> R2.drawable.topic_bg_comment_title
                            4 -> R2.drawable.topic_bg_reply_title
                            5 -> R2.drawable.topic_bg_comment_title
                            6 -> R2.drawable.topic_bg_comment_title
                            else -> 0
                        }
                    )
                }

                itemView.findViewById<AppCompatImageView>(R2.id.iv_bookmarked).apply {
                    setVisible(topic.isBookmarked)
                }
            }
        }
    }
}
