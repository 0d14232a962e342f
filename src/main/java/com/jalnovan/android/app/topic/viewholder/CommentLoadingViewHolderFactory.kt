/*
 * Builds a row from the comment-loading layout; this view holder adds no binding or click
 * handling, so its content comes only from the layout and BaseTopicViewHolder.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R2
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.androidx.glide.GlideRequests

class CommentLoadingViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        // The glide argument is not used here.
        return ViewHolder(parent, R2.layout.topic_item_comment_loading, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener)
}
