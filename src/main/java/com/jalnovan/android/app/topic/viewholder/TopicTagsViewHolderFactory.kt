/*
 * Binds a row that shows a topic's tags. The init block turns each tag tap into a tag deep link
 * and passes it to the listener. setupView hands the tag list to the TagLayout, but only when the
 * topic is a TopicTags.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicTags
import com.jalnovan.android.app.topic.view.TagLayout
import com.jalnovan.androidx.glide.GlideRequests

class TopicTagsViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_topic_tags, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener)
        : BaseTopicViewHolder(parent, layoutResId, listener) {

        init {
            // A tapped tag is opened through the app's tag deep link
            itemView.findViewById<TagLayout>(R.id.tags).setListener {
                listener.onLinkClick("jalnovan://tag/${it}")
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is TopicTags) {
                // This replaces the tags on each bind, while the click handler set in init stays
                // the same.
                itemView.findViewById<TagLayout>(R.id.tags).setTags(topic.tags())
            }
        }
    }
}
