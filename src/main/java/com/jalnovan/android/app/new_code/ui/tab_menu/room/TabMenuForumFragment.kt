/*
 * Fills in the hooks of TabMenuTagFragment for a room: fixed argument key, path, site name and
 * string resources, while the topic list, network state, refresh, retry and loading are all
 * forwarded to TabMenuForumViewModel. newInstance packs the room name, referrer, filter type,
 * custom-tag model and ads model into the fragment's arguments before the fragment is shown.
 */
package com.jalnovan.android.app.new_code.ui.tab_menu.room

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.ui.favorite_topic.TabMenuForumViewModel
import com.jalnovan.android.app.new_code.ui.tab_menu.tag.TabMenuTagFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One topic-type tab of the tabbed room forum (RoomForumFragment2): the room's topics of that type
 * (0: all), with the member's custom tag filter and the room's ads. It is the tag forum's tab with
 * the room's view model, names and texts.
 */
class TabMenuForumFragment : TabMenuTagFragment() {

    /**
     * Koin's viewModel delegate creates the view model lazily on first use, scoped to this
     * fragment.
     */
    private val tabMenuForumViewModel by viewModel<TabMenuForumViewModel>()

    /**
     * This is the same key newInstance stores the room name under, so change both together.
     */
    override val nameArgument get() = "com.jalnovan.android.intent.extra.room_name"
    override val forumPath get() = "room_forum"
    override val siteName get() = "Jalnovan"
    override val emptyDescription get() = R.string.txt_empty_room_description
    override val pageView get() = R.string.ga_pageview_room_forum
    override val topics: LiveData<PagedList<Any>> get() = tabMenuForumViewModel.topics
    override val networkState: LiveData<NetworkState> get() = tabMenuForumViewModel.networkState
    override fun refresh() = tabMenuForumViewModel.refresh()
    override fun retry() = tabMenuForumViewModel.retry()
    /**
     * All arguments pass through unchanged, nulls included.
     */
    override fun loadTopics(name: String, isRetry: Boolean, customizeTags: ResultCustomizeTagsModel?,
                            ads: ResultAdsModel?, type: Int?) =
        tabMenuForumViewModel.loadData(name, isRetry, customizeTags, ads, type)

    companion object {

        fun newInstance(
            roomName: String,
            referrer: String,
            type: Int,
            resultCustomizeTagsModel: ResultCustomizeTagsModel?,
            resultAdsModel: ResultAdsModel?
        ): TabMenuForumFragment {
            // The values go into arguments rather than fields, so Android restores them when it
            // recreates the fragment.
            val bundle = Bundle()
            val fragment = TabMenuForumFragment()
            bundle.putString("com.jalnovan.android.intent.extra.room_name", roomName)
            bundle.putString("com.jalnovan.android.intent.extra.referrer", referrer)
            bundle.putInt("EXTRA_CUSTOM_FILTER_TYPE", type)
            bundle.putParcelable("EXTRA_CUSTOM_FILTER", resultCustomizeTagsModel)
            // The ads model is stored under EXTRA_ALL_TOPIC_MODEL; either model may be null.
            bundle.putParcelable("EXTRA_ALL_TOPIC_MODEL", resultAdsModel)
            fragment.arguments = bundle
            return fragment
        }

    }

}
