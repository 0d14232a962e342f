/*
 * Creates the poll footer row. The holder sets its click listener once and remembers the last
 * bound Poll. A tap passes that poll's voteUrl to listener.onLinkClick.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Poll
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

/**
 * The line of text under a poll topic: a poll is voted on the web page, so a tap opens its vote
 * link.
 */
class FooterTextHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        ViewHolder(parent, R.layout.topic_item_footer_text, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {

        // Stays null until a Poll is bound, so a tap before that does nothing.
        private var poll: Poll? = null

        init {
            itemView.findViewById<TextView>(R.id.tv_footer_text).setOnClickListener {
                poll?.let { listener.onLinkClick(it.voteUrl) }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is Poll) {
                poll = topic
                // The text is a fixed string resource; nothing from the Poll is shown, and only
                // its link is used.
                itemView.findViewById<TextView>(R.id.tv_footer_text).setText(R.string.topic_poll_vote)
            }
        }
    }
}
