/*
 * Binds a ForumBannerAds model into an ad web view. It passes on the parent visibility, stops
 * early for a dismissed ad, and shows a top spacer for the first position or the second top banner
 * label. It then loads the ad, and forwards link taps to the listener.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.View
import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.util.ResourceUtils
import kotlinx.android.synthetic.main.item_forum_banner_ads.*

class BannerAdsViewHolder(
    parent: ViewGroup,
    itemListener: ForumItemListener?
) : BaseViewHolder<Any>(parent, R.layout.item_forum_banner_ads) {
    // Assigned once in init from the constructor argument.
    private val forumItemListener: ForumItemListener?

    override fun bindValue(data: Any?) {
        if (data is ForumBannerAds) {
            val ads: ForumBannerAds = data
            val adsWebview = ads_view
            // This runs before the dismissed check, so a dismissed ad still gets the parent
            // visibility.
            adsWebview.setParentVisible(ads.parentVisible)
            if (ads.isDismissed) return
            if (ads.position == 0 || ads.gaLabel == ResourceUtils.getString(R.string.ga_label_top_banner_2)) {
                adsViewTop.visibility = View.VISIBLE
            } else {
                adsViewTop.visibility = View.GONE
            }
            // Loading takes place on every bind that reaches this point.
            adsWebview.loadAd(ads.adsUrl, ads.adsType, ads.adsId)
            // The callback writes the loaded and visible state back onto the model object, so the
            // state stays with the data after the row is recycled.
            adsWebview.setOnVisibleChangedListener { visible ->
                ads.isLoaded = true
                ads.isVisible = visible
                forumItemListener?.also {

                }
            }
            adsWebview.setOnLinkClickListener { uri ->
                if (forumItemListener != null) {
                    // The tapped URI is passed as a string, together with the ad's own link url
                    // and name.
                    forumItemListener!!.onItemClick(
                        uri.toString(),
                        ads.linkUrl,
                        ads.linkName
                    )
                }
            }
        }
    }

    init {
        forumItemListener = itemListener
    }
}
