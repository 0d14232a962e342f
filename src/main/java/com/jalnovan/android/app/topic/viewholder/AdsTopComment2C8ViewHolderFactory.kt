/*
 * Builds the web ad row for AdsTopComment2C8 topics. It inflates the same banner layout and wiring
 * as the 1C7 factory. The difference is that here a hidden topic is skipped entirely, including
 * parent visibility. Visibility changes are stored on the topic, and link clicks go to the
 * listener.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.AdsTopComment2C8
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.common.view.AdsWebView
import com.jalnovan.androidx.glide.GlideRequests

class AdsTopComment2C8ViewHolderFactory : ViewHolderFactory {

    class ViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            if (topic is AdsTopComment2C8) {
                // When hidden, neither parent visibility, loading nor callbacks are set.
                if (!topic.isHidden) {
                    (itemView.findViewById(R.id.ads_view) as AdsWebView).apply {
                        setParentVisible(topic.isParentVisible)
                    }
                    // This looks up the same ads_view again, after its parent visibility has been
                    // set.
                    itemView.findViewById<AdsWebView>(R.id.ads_view).apply {
                        load(topic.url(), topic.width(), topic.height())
                        setOnVisibleChangedListener { isVisible ->
                            topic.isVisibilityChecked = true
                            topic.setVisible(isVisible)
                        }
                        setOnLinkClickListener {
                            // The clicked link is passed unchanged to the shared topic listener.
                            listener.onLinkClicked(it)
                        }
                    }
                }
            }
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_banner_ads, listener)
    }
}
