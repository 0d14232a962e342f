/*
 * Builds the header row for the related-topics section from its own layout; the Glide requests
 * handed to createViewHolder are not used.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.androidx.glide.GlideRequests

class RelatedHeaderViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder = ViewHolder(
        parent,
        R.layout.topic_item_related_header,
        listener
    )

    /**
     * Adds no members, so binding and click handling come only from BaseTopicViewHolder.
     */
    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) : BaseTopicViewHolder(parent, layoutResId, listener)
}
