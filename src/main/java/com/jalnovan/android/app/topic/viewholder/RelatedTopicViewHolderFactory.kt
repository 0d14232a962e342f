/*
 * Builds and binds related-topic rows. createViewHolder inflates the related-topic layout into a
 * ViewHolder that keeps the Glide requests, and setupView fills the cover, title, author and
 * background from a RelatedTopic. The bound topic is stored in a field, so the click listener set
 * once in init reports the id of whichever topic the recycled row shows now.
 */
package com.jalnovan.android.app.topic.viewholder

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.makeramen.roundedimageview.RoundedImageView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.RelatedTopic
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class RelatedTopicViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_related_topic, listener, glide)
    }

    class ViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        listener: OnTopicListener,
        val glide: GlideRequests
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Null until a RelatedTopic is bound; while it or its id is null, clicks are ignored.
         */
        private var topic: RelatedTopic? = null

        init {
            itemView.setOnClickListener {
                topic?.id?.let { listener.onRelatedTopicClick(it) }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)

            // Other Topic types get only the base binding and leave this field and the views as
            // they were.
            if (topic is RelatedTopic) {
                this@ViewHolder.topic = topic
                itemView.findViewById<RoundedImageView>(R.id.iv_topic_cover)
                    .apply {
                        // A missing or empty cover hides the image view; the else branch sets it
                        // visible again because a recycled row may have been hidden.
                        if (topic.coverUrl.isNullOrEmpty()) {
                            visibility = View.GONE
                        } else {
                            // Cover is center-cropped with 4dp rounded corners
                            glide.load(topic.coverUrl)
                                .transform(
                                    CenterCrop(),
                                    RoundedCorners(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            4f,
                                            context.resources.displayMetrics
                                        ).toInt()
                                    )
                                )
                                .into(this)
                            visibility = View.VISIBLE
                        }
                    }
                itemView.findViewById<TextView>(R.id.tv_topic_title).text = topic.title
                // A missing author sets empty text, so no name stays behind from the row's earlier
                // topic.
                itemView.findViewById<TextView>(R.id.tv_topic_author_name).text = topic.author?.name ?: ""
                // The last row gets the bottom background and every other row the middle one.
                itemView.findViewById<ConstraintLayout>(R.id.ads_container)
                    .setBackgroundResource(if(topic.isLast) R.drawable.topic_bg_relate_bottom else R.drawable.topic_bg_related_middle)
            }
        }
    }
}
