/*
 * Builds a header row from the related-header layout. When it is bound to a CommerceTopicHeader,
 * the row's title view is filled with the topic_commerce_header string, formatted around the
 * header's title. No click handling is set up.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.app.topic.R2
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.CommerceTopicHeader
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class CommerceHeaderViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R2.layout.topic_item_related_header, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            super.setupView(topic)

            if (topic is CommerceTopicHeader) {

                itemView.findViewById<TextView>(R2.id.tv_topic_title)
                    .apply {
                        // getString with a format argument puts topic.title into the resource's
                        // placeholder. Any other Topic subtype leaves whatever text the reused
                        // view last showed.
                        text = this@ViewHolder.context.getString(R2.string.topic_commerce_header, topic.title)
                    }
            }
        }
    }
}
