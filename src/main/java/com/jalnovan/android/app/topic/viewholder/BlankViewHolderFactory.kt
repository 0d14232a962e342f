/*
 * Provides a placeholder row with an empty binding: the factory inflates the blank layout and the
 * holder shows whatever that layout contains, whatever topic it receives.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class BlankViewHolderFactory : ViewHolderFactory {

    /**
     * Its setupView does not call super.setupView, so the base binding never runs for blank rows.
     */
    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {

        // A blank item has nothing to bind
        override fun setupView(topic: Topic) {
        }

    }

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        // The listener reaches the base holder only; glide is unused.
        return ViewHolder(parent, R.layout.topic_item_blank, listener)
    }
}
