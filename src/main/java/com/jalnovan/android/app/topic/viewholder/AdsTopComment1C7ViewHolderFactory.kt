/*
 * Builds the list row that shows a web ad for AdsTopComment1C7 topics. createViewHolder inflates
 * the banner ad layout. setupView then feeds the topic's URL and size into the AdsWebView. The
 * view's callbacks write visibility back onto the topic and pass link clicks to the listener.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.AdsTopComment1C7
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.common.view.AdsWebView
import com.jalnovan.androidx.glide.GlideRequests

class AdsTopComment1C7ViewHolderFactory : ViewHolderFactory {

    class ViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            // Topics of any other type leave the row as it was.
            if (topic is AdsTopComment1C7) {
                itemView.findViewById<AdsWebView>(R.id.ads_view).apply {
                    // Parent visibility is applied before the hidden check, so hidden topics get
                    // it too.
                    setParentVisible(topic.isParentVisible)
                    // A hidden topic gets no load call and no new callbacks.
                    if (!topic.isHidden) {
                        load(topic.url(), topic.width(), topic.height())
                        this.setOnVisibleChangedListener { isVisible ->
                            topic.isVisibilityChecked = true
                            topic.setVisible(isVisible)
                        }
                        setOnLinkClickListener {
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
        return ViewHolder(
            parent,
            R.layout.topic_item_banner_ads,
            listener
        )
    }
}
