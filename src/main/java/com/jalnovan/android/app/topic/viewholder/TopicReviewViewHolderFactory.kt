/*
 * Binds a list row that shows a review: a product name line, a star rating, a review type and an
 * optional map. createViewHolder pairs a new ViewHolder with the review layout and the topic
 * listener. The holder sets the map's click handler once, in init, and sends map URLs to
 * onLinkClick. setupView runs the base binding first and then fills the review views, but only
 * when the topic is a TopicReview.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicReview
import com.jalnovan.android.app.topic.view.MapsView
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils

class TopicReviewViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_topic_review, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener)
        : BaseTopicViewHolder(parent, layoutResId, listener) {
        init {
            // The handler is attached once per holder, so setupView only has to change the map's
            // location, never its click behaviour.
            itemView.findViewById<MapsView>(R.id.mv_review_maps)
                .setListener(object : MapsView.OnMapsClickListener {
                    override fun onClick(url: String) {
                        listener.onLinkClick(url)
                    }
                })
        }

        override fun setupView(topic: Topic) {
            // The base binding comes first; for any topic that is not a TopicReview, the review
            // views below keep whatever they were last set to.
            super.setupView(topic)
            if (topic is TopicReview) {
                itemView.findViewById<TextView>(R.id.tv_review_product_name).run {
                    // The product name is put into a string resource and the result is parsed as
                    // HTML, so markup from either source shows as styled spans in a SPANNABLE
                    // buffer.
                    setText(
                        HtmlUtils.fromHtml(
                            context.getString(
                                R.string.topic_review_product_name,
                                topic.productName()
                            )
                        )
                        , TextView.BufferType.SPANNABLE
                    )
                }

                itemView.findViewById<RatingBar>(R.id.rb_review_rating).run {
                    this.rating = topic.rating()
                }

                itemView.findViewById<TextView>(R.id.tv_review_type).run {
                    this.text = topic.reviewType()
                }

                // Both branches set visibility, so a map shown for one review does not stay
                // visible when this holder is later bound to a review without a map.
                if (topic.hasMaps()) {
                    itemView.findViewById<MapsView>(R.id.mv_review_maps).run {
                        setLocation(topic.latitude(), topic.longitude(), topic.locationName())
                        visibility = View.VISIBLE
                    }
                } else {
                    itemView.findViewById<MapsView>(R.id.mv_review_maps).run {
                        visibility = View.GONE
                    }
                }

            }
        }
    }
}
