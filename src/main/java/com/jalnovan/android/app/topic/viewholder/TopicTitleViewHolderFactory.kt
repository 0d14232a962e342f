/*
 * Shows a topic's title, preceded by an icon for its type, and offers a copy menu on long press.
 * The init block wires the copy helper to the title TextView once per holder. setupView rebuilds
 * the whole title text on every bind, after running the base setup. The icon is sized to the
 * title's text size.
 */
package com.jalnovan.android.app.topic.viewholder

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicTitle
import com.jalnovan.android.common.rx.toCenterSpannable
import com.jalnovan.android.common.utils.LongClickToCopyMenuHelper
import com.jalnovan.androidx.glide.GlideRequests

class TopicTitleViewHolderFactory : ViewHolderFactory {

    class ViewHolder(
            parent: ViewGroup,
            layoutResId: Int,
            listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        private val helper: LongClickToCopyMenuHelper

        /**
         * The helper and long-click listener are set once when the holder is created, not on each
         * bind.
         */
        init {
            helper = LongClickToCopyMenuHelper(itemView.findViewById<TextView>(R.id.tv_topic_title))
            // The listener returns helper.display()'s result as its consumed flag.
            itemView.findViewById<TextView>(R.id.tv_topic_title)
                    .setOnLongClickListener { helper.display() }
        }

        override fun setupView(topic: Topic) {
            // The base setup runs for every topic, before the type check.
            super.setupView(topic)
            if (topic is TopicTitle) {
                val tvTopicTitle = itemView.findViewById<TextView>(R.id.tv_topic_title)
                val ssb = SpannableStringBuilder()
                val typeIcon = ContextCompat.getDrawable(context, R.drawable.topic_level_ic_topic_type)
                // getDrawable can return null; the title is then shown without an icon.
                if (typeIcon != null) {
                    // The drawable level selects the icon for the topic type
                    typeIcon.setLevel(topic.topicType)
                    // The icon is sized from textSize in pixels, truncated, so 14.7f becomes 14.
                    ssb.append(
                            typeIcon.toCenterSpannable(itemView.findViewById<TextView>(R.id.tv_topic_title).textSize.toInt())
                    )
                }
                ssb.append(topic.title)
                // A fresh builder replaces the previous text entirely, so reused rows don't stack
                // icons.
                tvTopicTitle.text = ssb
            }
        }
    }

    override fun createViewHolder(
            parent: ViewGroup,
            listener: OnTopicListener,
            glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_topic_title, listener)
    }
}
