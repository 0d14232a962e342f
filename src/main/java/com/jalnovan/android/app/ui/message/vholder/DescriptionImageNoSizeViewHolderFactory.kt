/*
 * Shows a message image whose dimensions are not known ahead. After the base background step, the
 * row resets the image to a placeholder and hands the URL to Glide. Taps are routed to the
 * listener's image callback with the URL and the message's extra data. The view's height is left
 * to the layout and the loaded image.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionImageNoSize
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.androidx.glide.GlideApp

class DescriptionImageNoSizeViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder =
            ViewHolder(parent, R.layout.message_item_description_image_no_size, listener)

    class ViewHolder(parent: ViewGroup,
                     layoutResId: Int,
                     listener: MessageActionListener
    ) : BaseMessageViewHolder(parent, layoutResId, listener) {

        override fun setupView(message: Message) {
            super.setupView(message)
            if (message is DescriptionImageNoSize) {
                val imageView = itemView.findViewById<ImageView>(AppResourceIds.ViewIds.iv_description_image)
                // Setting the placeholder right away stops a recycled row from showing the
                // previous message's image while the new one loads.
                imageView.setImageResource(R.drawable.topic_shape_image_placeholder)
                // Using the application context ties the request to the app rather than to a
                // screen's lifecycle.
                GlideApp.with(itemView.context.applicationContext).let {
                    val srcUrl = message.url
                    (if (srcUrl?.endsWith(".gif") == true) {
                        it.load(message.url).override(2048, 2048).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.topic_shape_image_placeholder)
                                .error(R.drawable.topic_shape_image_placeholder)
                    } else {
                        // RESOURCE stores the decoded, resized image on disk. dontAnimate drops
                        // the transition.
                        it.load(message.url).override(2048, 2048).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                                .placeholder(R.drawable.topic_shape_image_placeholder)
                                .error(R.drawable.topic_shape_image_placeholder)
                    }).into(imageView)
                }

                // The listener is replaced on every bind, so a reused holder reports the current
                // message's URL.
                imageView.setOnClickListener { listener.onImageClick(it, message.url, message.extra) }
            }
        }
    }
}
