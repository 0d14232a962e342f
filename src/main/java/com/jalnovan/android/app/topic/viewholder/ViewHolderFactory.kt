/*
 * This is the contract each row type implements: from the parent, listener and Glide requests,
 * return a new BaseTopicViewHolder.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.androidx.glide.GlideRequests

interface ViewHolderFactory {

    fun createViewHolder(
            parent: ViewGroup,
            listener: OnTopicListener,
            glide: GlideRequests
    ): BaseTopicViewHolder
}
