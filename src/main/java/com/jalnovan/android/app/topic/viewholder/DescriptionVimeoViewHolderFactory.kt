/*
 * Builds and binds list rows that show an image loaded with Glide and open a link when the image
 * is tapped. The factory passes its GlideRequests to each ViewHolder. setupView stores the bound
 * DescriptionVimeo and loads c() into the ImageView. The click handler set in init reads d() from
 * whichever item was stored last.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionVimeo
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class DescriptionVimeoViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_description_vimeo, listener, glide)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener,
            val glide: GlideRequests) : BaseTopicViewHolder(parent, layoutResId, listener) {

        private var vimeo: DescriptionVimeo? = null

        init {
            itemView.findViewById<ImageView>(R.id.iv_description_vimeo)?.setOnClickListener {
                // Does nothing until setupView has stored an item, or when d() returns null.
                vimeo?.d()?.let { listener.onLinkClick(it) }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionVimeo) {
                vimeo = topic
                itemView.findViewById<ImageView>(R.id.iv_description_vimeo)?.let {
                    // Loading into the same ImageView on each bind lets Glide replace any request
                    // left from the row's previous item.
                    glide.load(topic.c()).into(it)
                }
            }
        }


    }
}
