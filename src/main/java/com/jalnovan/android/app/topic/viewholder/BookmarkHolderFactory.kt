package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.androidx.glide.GlideRequests

/**
 * The bookmark row code (112). No topic item carries this code, so the row shows nothing.
 */
class BookmarkHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        BaseTopicViewHolder(parent, R.layout.topic_item_blank, listener)
}
