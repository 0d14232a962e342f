/*
 * Shows a topic that carries a video thumbnail, loading the thumbnail into an image and passing
 * taps on that image to the listener with the item's video link. The factory builds the holder
 * with a fixed layout and the shared Glide requests. The click handler is set once, when the
 * holder is created. It reads the item kept by the most recent bind, so a reused holder always
 * acts on what it currently shows.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionYoutube
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class DescriptionYoutubeViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(
            parent,
            R.layout.topic_item_description_youtube,
            listener,
            glide
        )
    }

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener,
        val glide: GlideRequests
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        init {
            itemView.findViewById<ImageView>(R.id.iv_description_youtube).setOnClickListener {
                // Before any bind, or when the bound item has no link, a tap does nothing.
                youtube?.let { description ->
                    description.youtubeUrl?.let {
                        listener.onYoutubeClick(it)
                    }
                }
            }
        }

        private var youtube: DescriptionYoutube? = null

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionYoutube) {
                youtube = topic
                val image: ImageView = itemView.findViewById(R.id.iv_description_youtube)
                glide.load(topic.thumbnailUrl).into(image)
            }
        }
    }
}
