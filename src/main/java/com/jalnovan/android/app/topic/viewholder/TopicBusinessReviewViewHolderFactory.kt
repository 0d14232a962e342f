/*
 * Builds the business-review row. After the shared base binding, setupView sets the type label to
 * a fixed review string. The label is set on every bind, whatever the topic's actual type, so any
 * topic routed to this factory is shown as a business review.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class TopicBusinessReviewViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        ViewHolder(parent, R.layout.topic_item_topic_business_review, listener)

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            // The base setup runs first, so the fixed label is written after it.
            super.setupView(topic)
            itemView.findViewById<TextView>(R.id.tv_topic_type)
                .run {
                    setText(R.string.topic_review_br_type)
                }
        }
    }
}
