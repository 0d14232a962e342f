/*
 * Shows a related-ad row with a rounded cover image, a title and a description, and a tap anywhere
 * on the row passes the ad's link to the listener. The factory ignores the shared Glide requests,
 * and the holder loads the cover through a request tied to the image view. The click handler is
 * set once, when the holder is created, and reads the ad kept by the latest bind. The row's
 * background drawable depends on whether the ad is marked as last.
 */
package com.jalnovan.android.app.topic.viewholder

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.RelatedTopicAds
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideApp
import com.jalnovan.androidx.glide.GlideRequests

class RelatedAdsViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_related_ads, listener)
    }

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        init {
            itemView.setOnClickListener {
                // A tap does nothing before an ad is bound, or when the ad has no link.
                ads?.let { topicAds ->
                    topicAds.url?.let {
                        listener.onRelatedAdsClick(it)
                    }
                }
            }
        }

        private var ads: RelatedTopicAds? = null

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is RelatedTopicAds) {
                ads = topic
                val cover: RoundedImageView = itemView.findViewById(R.id.iv_topic_cover)
                // The image is center-cropped first, so the corners are rounded on the final
                // cropped bitmap. The 4dp radius is converted to pixels for the screen, for
                // example 8 px at a density of 2.0.
                GlideApp.with(cover)
                    .load(topic.coverUrl)
                    .transform(
                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        com.bumptech.glide.load.resource.bitmap.RoundedCorners(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                4f,
                                cover.context.resources.displayMetrics
                            ).toInt()
                        )
                    ).into(cover)

                val title: TextView = itemView.findViewById(R.id.tv_topic_title)
                title.text = topic.title

                val description: TextView = itemView.findViewById(R.id.tv_topic_description)
                description.text = topic.description

                itemView.findViewById<ConstraintLayout>(R.id.ads_container).setBackgroundResource(
                    if (topic.isLast) {
                        R.drawable.topic_bg_relate_bottom
                    } else {
                        R.drawable.topic_bg_related_middle
                    }
                )

            }
        }
    }
}
