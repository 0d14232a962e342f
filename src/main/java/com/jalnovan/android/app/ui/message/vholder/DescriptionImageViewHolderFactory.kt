/*
 * Shows a message image whose width and height are known. The row sets the view's height from
 * those dimensions before loading, so it has its final size before the image arrives. It then
 * loads through Glide with the same .gif split as the no-size variant and forwards taps to the
 * listener. Unlike that variant, it does not reset the image to a placeholder first.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.util.TypedValue
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionImage
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.androidx.glide.GlideApp
import debug.log.DebugLog

class DescriptionImageViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder =
            ViewHolder(parent, R.layout.message_item_description_image, listener)

    class ViewHolder(parent: ViewGroup,
                     layoutResId: Int,
                     listener: MessageActionListener
    ) : BaseMessageViewHolder(parent, layoutResId, listener) {

        override fun setupView(message: Message) {
            super.setupView(message)
            if (message is DescriptionImage) {
                val imageView =
                        itemView.findViewById<AdjustableImageView>(AppResourceIds.ViewIds.iv_description_image)
                val width = message.width
                var height = message.height
                // If either dimension is zero or negative, the resize is skipped. The view then
                // keeps the height set by the layout or left by an earlier bind of this holder.
                if (width > 0 && height > 0) {
                    val context = imageView.context
                    val resources = context.resources

                    // Spoiler items are indented 8dp further, with a 24dp left margin instead of
                    // 16dp.
                    val marginLeft = if (message.spoilPosition >= 0) 24F else 16F
                    val marginLeftPixel: Float =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    marginLeft,
                                    resources.displayMetrics)

                    val marginRight = 16F
                    val marginRightPixel: Float =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    marginRight,
                                    resources.displayMetrics)

                    // [image height] * ([screen width] - [margin left] - [margin right]) / [image width]
                    val screenWidth: Float = resources.displayMetrics.widthPixels - marginLeftPixel - marginRightPixel
                    // The available width divided by the source width is a float ratio. Example: a
                    // 1080px screen at density 3 with two 16dp margins leaves 1080 - 48 - 48 =
                    // 984. An 800 by 600 image then gets 600 * (984 / 800) = 738px.
                    height = (height * (screenWidth / width)).toInt()

                    imageView.layoutParams.height = height
                    // requestLayout is needed for the changed layout height to take effect on an
                    // already attached or recycled view.
                    imageView.requestLayout()
                }

                DebugLog.log("setupView() called [${message.url}]")

                val imageUrl = message.url
                GlideApp.with(itemView.context.applicationContext)
                        .let {
                            // GIFs bypass the disk cache. Other formats cache the resized resource
                            // and skip the transition. A null URL takes the non-GIF branch.
                            if (imageUrl?.endsWith(".gif") == true) {
                                it.load(message.url).override(2048, 2048).diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .placeholder(R.drawable.topic_shape_image_placeholder)
                                        .error(R.drawable.topic_shape_image_placeholder)
                            } else {
                                it.load(message.url).override(2048, 2048).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .dontAnimate()
                                        .placeholder(R.drawable.topic_shape_image_placeholder)
                                        .error(R.drawable.topic_shape_image_placeholder)
                            }
                        }.into(imageView)

                // The click listener is reassigned on every bind, so it always carries this
                // message's URL and extra.
                imageView.setOnClickListener { listener.onImageClick(it, message.url, message.extra) }
            }
        }
    }
}
