/*
 * Builds the list row for a topic review: the factory inflates the new-style review layout, and
 * the holder shows the product name, rating, review type, an optional detail and note, and an
 * optional map. The map's click listener is set once, when the holder is created, and forwards the
 * tapped url to OnTopicListener.onUrlClick. Each bind casts the item to Topic and runs setupView,
 * which does the base setup first and then fills the review views, but only for TopicReview items.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.jalnovan.android.app.topic.R2
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicReview
import com.jalnovan.android.app.topic.view.MapsView
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils

class TopicReviewNewStyleViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return TopicReviewNewStyleViewHolder(parent, R2.layout.topic_item_topic_review_new_style, listener)
    }

    class TopicReviewNewStyleViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        private var review: TopicReview? = null

        init {
            itemView.findViewById<MapsView>(R2.id.mv_review_maps)
                .setListener(object : MapsView.OnMapsClickListener {
                    override fun onClick(url: String) {
                        listener.onUrlClick(url)
                    }
                })
        }

        override fun bind(item: Any?) {
            setupView(item as Topic)
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is TopicReview) {
                this.review = topic
                // The product name is inserted into the topic_review_product_name string template,
                // and the result is parsed as HTML and stored as a Spannable.
                itemView.findViewById<TextView>(R2.id.tv_review_product_name)
                    .setText(
                        HtmlUtils.fromHtml(
                            context.getString(
                                R2.string.topic_review_product_name,
                                topic.productName
                            )
                        ),
                        TextView.BufferType.SPANNABLE
                    )

                itemView.findViewById<RatingBar>(R2.id.rb_review_rating).rating = topic.rating

                // The review type string is itself parsed as HTML.
                itemView.findViewById<TextView>(R2.id.tv_review_type)
                    .setText(HtmlUtils.fromHtml(topic.type), TextView.BufferType.SPANNABLE)

                // A null detail hides the detail view. A non-null one, even an empty one, is shown
                // as plain text and is not parsed as HTML, unlike the note. Visibility is set in
                // both branches, so a recycled row never keeps a detail from an earlier review.
                topic.detail?.let {
                    itemView.findViewById<TextView>(R2.id.tv_review_detail).text = it
                    itemView.findViewById<TextView>(R2.id.tv_review_detail).visibility =
                        View.VISIBLE
                }
                    ?: run {
                        itemView.findViewById<TextView>(R2.id.tv_review_detail).visibility =
                            View.GONE
                    }

                // The note title and note text are shown or hidden together. The note text goes
                // through HTML parsing.
                topic.note?.let {
                    itemView.findViewById<TextView>(R2.id.tv_review_note_title).visibility =
                        View.VISIBLE

                    itemView.findViewById<TextView>(R2.id.tv_review_note_detail)
                        .setText(HtmlUtils.fromHtml(it), TextView.BufferType.SPANNABLE)
                    itemView.findViewById<TextView>(R2.id.tv_review_note_detail).visibility =
                        View.VISIBLE
                }
                    ?: run {
                        itemView.findViewById<TextView>(R2.id.tv_review_note_title).visibility =
                            View.GONE
                        itemView.findViewById<TextView>(R2.id.tv_review_note_detail).visibility =
                            View.GONE
                    }
                // Only hasMap decides whether the map appears. When it is true, the latitude,
                // longitude and mapName go to MapsView.setLocation before the map is made visible.
                if (topic.hasMap) {
                    itemView.findViewById<MapsView>(R2.id.mv_review_maps)
                        .setLocation(topic.latitude, topic.longitude, topic.mapName)
                    itemView.findViewById<MapsView>(R2.id.mv_review_maps).visibility =
                        View.VISIBLE
                } else {
                    itemView.findViewById<MapsView>(R2.id.mv_review_maps).visibility = View.GONE
                }
            }
        }
    }
}
