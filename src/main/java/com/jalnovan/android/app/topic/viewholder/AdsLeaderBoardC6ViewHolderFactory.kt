/*
 * Builds the list row for a leaderboard ad. The factory inflates the banner-ad layout, and each
 * bind drives the AdsWebView from the AdsLeaderBoardC6 model. The model keeps the loaded and
 * visible flags across rebinds, so the ad is fetched only once.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.AdsLeaderBoardC6
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.common.view.AdsWebView
import com.jalnovan.androidx.glide.GlideRequests

class AdsLeaderBoardC6ViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        ViewHolder(parent, R.layout.topic_item_banner_ads, listener)

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            // Topics of any other type leave the row untouched.
            if(topic is AdsLeaderBoardC6) {
                itemView.findViewById<AdsWebView>(R.id.ads_view).run {
                    // The stored visibility is applied on every bind, including rebinds after the
                    // ad has already loaded.
                    setParentVisible(topic.isVisible)
                    // The ad file is loaded and the listeners are attached only until the view
                    // first reports a visibility change; after that, rebinding the same topic
                    // skips both.
                    if(!topic.isLoaded) {
                        loadAdsFile(
                            topic.adsFile,
                            topic.adsWidth,
                            topic.adsHeight
                        )
                        // The first callback marks the topic as loaded and stores visible, which
                        // setParentVisible reuses on later binds.
                        setOnVisibleChangedListener { visible ->
                            topic.isLoaded = true
                            topic.isVisible = visible
                        }
                        // Link clicks inside the ad are forwarded to the adapter's listener.
                        setOnLinkClickListener {
                            listener.onLinkClick(it)
                        }
                    }
                }
            }
        }
    }
}
