/*
 * Builds the list row for a description image whose pixel width and height may be known, sizing
 * the view so the image spans the available width. The holder reads the layout's original image
 * height once at construction. It also keeps the last bound DescriptionImage for the click
 * listener set in init. On each bind, a positive width and height scale the view height to the
 * screen width minus margins that depend on commentIndex and type; otherwise the original height
 * is restored. Tall images that are strongly upscaled get a larger decode cap before Glide loads
 * the URL.
 */
package com.jalnovan.android.app.topic.viewholder

import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionImage
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class DescriptionImageViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
            ViewHolder(parent, R.layout.topic_item_description_image, listener, glide)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener,
                     val glide: GlideRequests) :
            BaseTopicViewHolder(parent, layoutResId, listener) {

        private var topic: DescriptionImage? = null
        // Captured before any bind changes the height, so rows without dimensions can return to
        // the layout's own height after recycling.
        private val defaultHeight = itemView.findViewById<AdjustableImageView>(R.id.iv_description_image).layoutParams.height

        init {
            itemView.findViewById<AdjustableImageView>(R.id.iv_description_image).setOnClickListener { v ->
                topic?.let { listener.onImageClick(v, it.url, it.imagePosition) }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionImage) {
                this.topic = topic
                val iv = itemView.findViewById<AdjustableImageView>(R.id.iv_description_image)
                ViewCompat.setTransitionName(iv, topic.url)
                // Decode limits for the static-image load only; the GIF branch always uses 2048.
                var maxWidth = 2048
                var maxHeight = 2048
                // Scale the view height so the image fills the screen width minus the horizontal margins
                if (topic.width > 0 && topic.height > 0) {
                    // Rows with a non-negative commentIndex subtract 8 dp more margin than the
                    // other branch (32 or 24 dp against 24 or 16 dp), plus 16 dp in both.
                    if (topic.commentIndex >= 0) {
                        val type = topic.type
                        val margin = if (type == 2 || type == 4) 32 else 24
                        // applyDimension converts dp to pixels, so on a 1080 px wide screen at
                        // density 3 with type 1, the result is 1080 - 72 - 48 = 960.
                        val screenWidth = iv.context.resources.displayMetrics.widthPixels -
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), iv.context.resources.displayMetrics) -
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.toFloat(), iv.context.resources.displayMetrics)
                        // With that 960 and a topic width of 300, the ratio is 3.2.
                        val ratio = screenWidth / topic.width
                        // Continuing the example, a height of 2000 gives 3.2 × 2000 = 6400 px,
                        // truncated to an integer.
                        iv.layoutParams.height = (ratio * topic.height).toInt()
                        iv.requestLayout()
                        // Very tall, upscaled images get a larger decode size
                        if (ratio > 3 && topic.height / topic.width > 5) {
                            maxWidth = 4096
                            maxHeight = 4096
                        }
                    } else {
                        // Rows with a negative commentIndex use the smaller margins; the rest of
                        // the calculation matches the branch above.
                        val type = topic.type
                        val margin = if (type == 2 || type == 4) 24 else 16
                        val screenWidth = iv.context.resources.displayMetrics.widthPixels -
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(), iv.context.resources.displayMetrics) -
                                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.toFloat(), iv.context.resources.displayMetrics)
                        val ratio = screenWidth / topic.width
                        iv.layoutParams.height = (ratio * topic.height).toInt()
                        iv.requestLayout()
                        if (ratio > 3 && topic.height / topic.width > 5) {
                            maxWidth = 4096
                            maxHeight = 4096
                        }
                    }
                } else {
                    // Without usable dimensions, restore the original height so a recycled row
                    // does not keep a height computed for an earlier image.
                    iv.layoutParams.height = defaultHeight
                    iv.requestLayout()
                }
                // GIFs ignore the computed limits and skip the disk cache.
                if (topic.url!!.endsWith(".gif")) {
                    glide
                            .load(topic.url)
                            .override(2048, 2048)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.topic_shape_image_placeholder)
                            .error(R.drawable.topic_shape_image_placeholder)
                            .into(iv)
                } else {
                    // Static images use the possibly raised limits, cache the decoded resource,
                    // and load without animation.
                    glide
                            .load(topic.url)
                            .override(maxWidth, maxHeight)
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
