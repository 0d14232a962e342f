/*
 * Tells DiffUtil how to match rows in a forum list that mixes topics, featured topics, native ads
 * and banner ads. areItemsTheSame decides which old and new rows are the same entry using a
 * per-type key, and areContentsTheSame then decides with equals whether a matched row must be
 * redrawn.
 */
package com.jalnovan.android.app.ui.forum

import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.android.data.uimodel.ForumFeaturedTopic
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.android.data.uimodel.ForumTopic

class ForumTopicItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * A pair of different types, or of any unlisted type, never matches. DiffUtil then treats it
     * as a removal plus an insertion. Native ads need both position and id to agree. Banners need
     * both position and url to agree.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is ForumTopic && newItem is ForumTopic -> oldItem.id == newItem.id
        oldItem is ForumFeaturedTopic && newItem is ForumFeaturedTopic -> oldItem.id == newItem.id
        oldItem is ForumNativeAds && newItem is ForumNativeAds -> oldItem.position == newItem.position && oldItem.id == newItem.id
        oldItem is ForumBannerAds && newItem is ForumBannerAds -> oldItem.position == newItem.position && oldItem.url == newItem.url
        else -> false
    }

    /**
     * DiffUtil calls this only for pairs accepted above, so the else branch is not reached by
     * DiffUtil itself.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is ForumTopic && newItem is ForumTopic -> oldItem == newItem
        oldItem is ForumFeaturedTopic && newItem is ForumFeaturedTopic -> oldItem == newItem
        oldItem is ForumNativeAds && newItem is ForumNativeAds -> oldItem == newItem
        oldItem is ForumBannerAds && newItem is ForumBannerAds -> oldItem == newItem
        else -> true
    }
}
