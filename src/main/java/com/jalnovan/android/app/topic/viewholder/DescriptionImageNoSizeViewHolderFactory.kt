/*
 * Builds the list row that shows a description image with no known size, inflated from the no-size
 * image layout. The holder keeps the last bound DescriptionImageNoSize in a field, so the click
 * listener registered once in init always reports the current url and imagePosition. setupView
 * stores the topic, names the view for transitions, and resets it to the placeholder. It then
 * loads the URL through Glide, capped at 2048 by 2048 pixels, with caching and animation settings
 * that depend on whether the URL ends in ".gif".
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionImageNoSize
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class DescriptionImageNoSizeViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
            ViewHolder(parent, R.layout.topic_item_description_image_no_size, listener, glide)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener,
                     val glide: GlideRequests) :
            BaseTopicViewHolder(parent, layoutResId, listener) {

        // Stays null until a DescriptionImageNoSize is bound, so a click before that does nothing;
        // binding a different topic type leaves the previous value in place.
        private var topic: DescriptionImageNoSize? = null

        init {
            // Registered once per holder rather than per bind, because it reads the topic field at
            // click time and so follows whatever the recycled row now shows.
            itemView.findViewById<ImageView>(R.id.iv_description_image).setOnClickListener { v ->
                topic?.let { listener.onImageClick(v, it.url, it.imagePosition) }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionImageNoSize) {
                this.topic = topic
                val iv = itemView.findViewById<ImageView>(R.id.iv_description_image)
                // The URL serves as the shared-element transition name, so the image view can be
                // matched by its URL.
                ViewCompat.setTransitionName(iv, topic.url)
                // Resetting first keeps a recycled row from briefly showing the previous topic's
                // image.
                iv.setImageResource(R.drawable.topic_shape_image_placeholder)
                // A null url makes the safe call yield null, which is not true, so it takes the
                // static branch; only a lowercase ".gif" suffix matches.
                if (topic.url?.endsWith(".gif") == true) {
                    // GIFs skip the disk cache entirely but keep the same 2048 by 2048 cap.
                    glide
                            .load(topic.url)
                            .override(2048, 2048)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.topic_shape_image_placeholder)
                            .error(R.drawable.topic_shape_image_placeholder)
                            .into(iv)
                } else {
                    // Static images cache the decoded resource on disk and appear without Glide's
                    // default animation.
                    glide
                            .load(topic.url)
                            .override(2048, 2048)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                            .placeholder(R.drawable.topic_shape_image_placeholder)
                            .error(R.drawable.topic_shape_image_placeholder)
                            .into(iv)
                }
            }
        }
    }
}
