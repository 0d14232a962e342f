/*
 * Maps forum list items to integer RecyclerView view types and builds the view holder for each
 * type. getViewType turns an item into an Int, and createViewHolder later decodes that Int back
 * into a holder class. Most item kinds get a fixed constant from the companion object. Topic rows
 * instead use a layout resource id chosen by typeTopicViewList, and ad rows use a base constant
 * plus a per-item offset, so one ad kind can occupy up to 1001 distinct types. getHeaderId
 * separately pulls a grouping id from items, and the only state kept is the last MovieViewHolder
 * created.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.data.first_page.FirstPageUIModel
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.viewholder.EmptyContentViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.EndOfListViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.ForumHeaderViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.HighlightViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.LineItemViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.LoginViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.MoreItemViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.NoContentViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.SpaceBetweenBoxViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.SpaceTopBoxViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.SubTitleHeaderViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.SuggestViewAllItemViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.TagHitViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.TagRecommendViewHolder
import com.jalnovan.android.app.new_code.ui.viewholder.TitleHeaderViewHolder
import com.jalnovan.android.app.ui.forum.ForumItemListener
import com.jalnovan.android.data.uimodel.ForumAnnounce
import com.jalnovan.android.data.uimodel.ForumBannerAds
import com.jalnovan.android.data.uimodel.ForumEmptyContent
import com.jalnovan.android.data.uimodel.ForumEndOfList
import com.jalnovan.android.data.uimodel.ForumHeader
import com.jalnovan.android.data.uimodel.ForumKoreaWeather
import com.jalnovan.android.data.uimodel.ForumLogin
import com.jalnovan.android.data.uimodel.ForumMovie
import com.jalnovan.android.data.uimodel.ForumNativeAds
import com.jalnovan.android.data.uimodel.ForumNoContent
import com.jalnovan.android.data.uimodel.ForumPromoteBox
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule
import com.jalnovan.android.data.uimodel.ForumPromoteTag
import com.jalnovan.android.data.uimodel.ForumTabFollow
import com.jalnovan.android.data.uimodel.ForumTabMenu
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.android.data.uimodel.Highlight
import com.jalnovan.android.data.uimodel.LineItem
import com.jalnovan.android.data.uimodel.MoreItem
import com.jalnovan.android.data.uimodel.SpaceBetweenBox
import com.jalnovan.android.data.uimodel.SpaceTopBox
import com.jalnovan.android.data.uimodel.SubTitleHeader
import com.jalnovan.android.data.uimodel.SuggestViewAllItem
import com.jalnovan.android.data.uimodel.TagHit
import com.jalnovan.android.data.uimodel.TagRecommend
import com.jalnovan.android.data.uimodel.TitleHeader
import com.jalnovan.androidx.base.BaseActivity
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class ViewHolderFactory {

    /**
     * Null until a VIEW_TYPE_UI_MOVIE holder is created, then replaced on every such creation, so
     * it refers only to the most recent movie holder.
     */
    var movieViewHolder: MovieViewHolder? = null

    /**
     * The optional arguments go only to the holders whose constructors take them, and a null is
     * forwarded unchanged; noContentMessage, for example, reaches NoContentViewHolder alone.
     */
    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        forumItemClickListener: ForumItemListener?,
        noContentMessage: String? = null,
        mActivity: BaseActivity? = null,
        analyticSingletonInterface: AnalyticSingletonInterface? = null
    ): BaseViewHolder<Any> {
        // Branches are tried top to bottom and the first match wins, so the three ad ranges are
        // tested before any single constant. Kotlin ranges are inclusive: 40000000..40001000
        // accepts VIEW_TYPE_UI_NATIVE_ADS plus any offset from 0 to 1000.
        val viewHolder = when {
            // Compact native ads, for example a ForumNativeAds with viewTypeOffset 7 in a list
            // style other than 101 and a headerId other than 3, gives 40000007 and lands here.
            viewType in 40000000..40001000 -> NativeAdsViewHolder(
                parent,
                R.layout.item_forum_topic_ads_compact,
                R.layout.item_forum_topic_ads_compact_item_view,
                forumItemClickListener
            )
            // Card native ads: any value from VIEW_TYPE_UI_NATIVE_ADS_CARD to that value plus
            // 1000, reached through the card list style or headerId 3.
            viewType in 50000000..50001000 -> NativeAdsViewHolder(
                parent,
                R.layout.item_forum_topic_ads_card,
                R.layout.item_forum_topic_ads_card_item_view,
                forumItemClickListener
            )
            // Banner ads have no layout choice; VIEW_TYPE_UI_BANNER_ADS plus the item's offset
            // always comes here, whatever the list style.
            viewType in 30000000..30001000 -> BannerAdsViewHolder(parent, forumItemClickListener)
            viewType == VIEW_TYPE_UI_TAB_MENU -> TabMenuViewHolder(parent, mActivity, forumItemClickListener, analyticSingletonInterface)
            viewType == VIEW_TYPE_UI_PROMOTE_TAG -> PromoteTagViewHolder(parent, forumItemClickListener, analyticSingletonInterface)
            viewType == VIEW_TYPE_UI_HIGHLIGHT -> HighlightViewHolder(parent, forumItemClickListener, analyticSingletonInterface)
            viewType == VIEW_TYPE_UI_PROMOTE_SCHEDULE -> PromoteScheduleViewHolder(parent, forumItemClickListener, analyticSingletonInterface)
            viewType == VIEW_TYPE_UI_PROMOTE_BOX -> PromoteBoxViewHolder(parent, forumItemClickListener, analyticSingletonInterface)
            viewType == VIEW_TYPE_UI_END_OF_LIST -> EndOfListViewHolder(parent)
            viewType == VIEW_TYPE_UI_NO_CONTENT -> NoContentViewHolder(parent, noContentMessage, forumItemClickListener)
            viewType == VIEW_TYPE_UI_EMPTY_CONTENT -> EmptyContentViewHolder(parent)
            viewType == VIEW_TYPE_UI_ANNOUNCE -> AnnounceViewHolder(parent, forumItemClickListener)
            viewType == VIEW_TYPE_UI_TAB_FOLLOW -> TabFollowViewHolder(parent, forumItemClickListener)
            // Keeps the new holder in movieViewHolder before returning it, so the caller gets the
            // same instance that the field holds.
            viewType == VIEW_TYPE_UI_MOVIE -> {
                movieViewHolder = MovieViewHolder(parent, forumItemClickListener, mActivity, analyticSingletonInterface)
                movieViewHolder!!
            }
            viewType == VIEW_TYPE_UI_SPACE_BETWEEN_BOX -> SpaceBetweenBoxViewHolder(parent)
            viewType == VIEW_TYPE_UI_SPACE_TOP_BOX -> SpaceTopBoxViewHolder(parent)
            viewType == VIEW_TYPE_UI_HEADER -> ForumHeaderViewHolder(parent, mActivity, forumItemClickListener)
            viewType == VIEW_TYPE_UI_KOREA_WEATHER -> KoreaWeatherViewHolder(parent, forumItemClickListener, mActivity, analyticSingletonInterface)
            viewType == VIEW_TYPE_UI_LOGIN -> LoginViewHolder(parent, forumItemClickListener)
            // The holder's own view type constant is passed in as well; the same is done for
            // TagHitViewHolder on the next line.
            viewType == VIEW_TYPE_UI_TAG_RECOMMEND -> TagRecommendViewHolder(parent, mActivity, forumItemClickListener, VIEW_TYPE_UI_TAG_RECOMMEND)
            viewType == VIEW_TYPE_UI_TAG_HIT -> TagHitViewHolder(parent, mActivity, forumItemClickListener, VIEW_TYPE_UI_TAG_HIT)
            viewType == VIEW_TYPE_UI_SUB_TITLE_HEADER -> SubTitleHeaderViewHolder(parent)
            viewType == VIEW_TYPE_UI_TITLE_HEADER -> TitleHeaderViewHolder(parent)
            viewType == VIEW_TYPE_UI_MORE_ITEM -> MoreItemViewHolder(parent, forumItemClickListener)
            viewType == VIEW_TYPE_UI_SUGGEST_VIEW_ALL -> SuggestViewAllItemViewHolder(parent, forumItemClickListener)
            // Any type not matched above ends in the else branch. That includes the layout
            // resource ids that getViewTypeTopic returns for topics, and viewType is passed along
            // unchanged.
            viewType == VIEW_TYPE_UI_LINE_ITEM -> LineItemViewHolder(parent)
            else -> TopicForumViewHolder(parent, viewType, forumItemClickListener)
        }

        return viewHolder
    }

    /**
     * Reads headerId from each listed item kind. A bare Long is returned as it is, and anything
     * not matched, including null, gives -1L.
     */
    fun getHeaderId(item: Any?): Long = when (item) {
        is ForumTopic -> item.headerId
        is ForumBannerAds -> item.headerId
        is ForumNativeAds -> item.headerId
        is ForumPromoteTag -> item.headerId
        is ForumPromoteSchedule -> item.headerId
        is ForumPromoteBox -> item.headerId
        is ForumAnnounce -> item.headerId
        is ForumTabFollow -> item.headerId
        is ForumMovie -> item.headerId
        is FirstPageUIModel.BoxRealtime -> item.headerId
        is FirstPageUIModel.BoxJalnovanPick -> item.headerId
        is ForumTabMenu -> item.headerId
        is ForumKoreaWeather -> item.headerId
        is ForumLogin -> item.headerId
        is TagRecommend -> item.headerId
        is TagHit -> item.headerId
        is SubTitleHeader -> item.headerId
        is Highlight -> item.headerId
        is TitleHeader -> item.headerId
        is MoreItem -> item.headerId
        is SuggestViewAllItem -> item.headerId
        is Long -> item
        else -> -1L
    }

    /**
     * The result type is Int? because unknown items, and null, produce null, so callers must
     * handle a missing type. The `is` checks run in order, so an item matching more than one type
     * gets the first one. The default typeTopicViewList of 100 selects the compact topic layout.
     */
    fun getViewType(
        item: Any?,
        typeTopicViewList: Int = 100
    ) = when (item) {
        is ForumTopic -> getViewTypeTopic(item.headerId, typeTopicViewList)
        is ForumNativeAds -> getViewTypeNativeAds(item.headerId, typeTopicViewList) + item.viewTypeOffset
        is ForumBannerAds -> VIEW_TYPE_UI_BANNER_ADS + item.viewTypeOffset
        is ForumTabMenu -> VIEW_TYPE_UI_TAB_MENU
        is ForumPromoteTag -> VIEW_TYPE_UI_PROMOTE_TAG
        is Highlight -> VIEW_TYPE_UI_HIGHLIGHT
        is ForumPromoteSchedule -> VIEW_TYPE_UI_PROMOTE_SCHEDULE
        is ForumPromoteBox -> VIEW_TYPE_UI_PROMOTE_BOX
        is ForumEndOfList -> VIEW_TYPE_UI_END_OF_LIST
        is ForumNoContent -> VIEW_TYPE_UI_NO_CONTENT
        is ForumEmptyContent -> VIEW_TYPE_UI_EMPTY_CONTENT
        is ForumAnnounce -> VIEW_TYPE_UI_ANNOUNCE
        is ForumTabFollow -> VIEW_TYPE_UI_TAB_FOLLOW
        is ForumMovie -> VIEW_TYPE_UI_MOVIE
        is SpaceBetweenBox -> VIEW_TYPE_UI_SPACE_BETWEEN_BOX
        is SpaceTopBox -> VIEW_TYPE_UI_SPACE_TOP_BOX
        is ForumHeader -> VIEW_TYPE_UI_HEADER
        is ForumKoreaWeather -> VIEW_TYPE_UI_KOREA_WEATHER
        is ForumLogin -> VIEW_TYPE_UI_LOGIN
        is TagRecommend -> VIEW_TYPE_UI_TAG_RECOMMEND
        is TagHit -> VIEW_TYPE_UI_TAG_HIT
        is SubTitleHeader -> VIEW_TYPE_UI_SUB_TITLE_HEADER
        is TitleHeader -> VIEW_TYPE_UI_TITLE_HEADER
        is MoreItem -> VIEW_TYPE_UI_MORE_ITEM
        is SuggestViewAllItem -> VIEW_TYPE_UI_SUGGEST_VIEW_ALL
        is LineItem -> VIEW_TYPE_UI_LINE_ITEM
        else -> null
    }

    /**
     * The returned view type is itself a layout resource id: 101 gives card, 103 gives headline,
     * and every other value, including the default 100 and 102, gives compact.
     */
    private fun getViewTypeTopic(headerId: Long, typeTopicViewList: Int): Int {
        return when (typeTopicViewList) {
            101 -> {
                //Card
                R.layout.item_forum_topic_card
            }
            103 -> {
                //Headline
                R.layout.item_forum_topic_headline
            }
            else -> {
                //List (Compact)
                R.layout.item_forum_topic_compact
            }
        }
    }

    /**
     * A card list (101) always uses card ads, whatever the headerId. Any other list style lets the
     * headerId decide.
     */
    private fun getViewTypeNativeAds(headerId: Long, typeTopicViewList: Int): Int {
        return if (typeTopicViewList != 101) {
            getViewTypeAdsFromHeader(headerId)
        } else {
            VIEW_TYPE_UI_NATIVE_ADS_CARD
        }
    }

    /**
     * Only headerId 3 yields card ads. Every other id, including the -1 that getHeaderId returns
     * for unmatched items, yields the compact base.
     */
    private fun getViewTypeAdsFromHeader(headerId: Long): Int {
        return when (headerId) {
            3L -> VIEW_TYPE_UI_NATIVE_ADS_CARD
            else -> VIEW_TYPE_UI_NATIVE_ADS
        }
    }

    /**
     * These constants must stay distinct from one another. Apart from the three ad bases, they
     * must also stay outside 30000000..30001000, 40000000..40001000 and 50000000..50001000, or
     * createViewHolder's range branches would claim them first.
     */
    companion object {
        const val VIEW_TYPE_UI_ANNOUNCE = 90000000
        /**
         * The base of the banner range; getViewType adds each banner's viewTypeOffset to it.
         */
        const val VIEW_TYPE_UI_BANNER_ADS = 30000000
        const val VIEW_TYPE_UI_EMPTY_CONTENT = 100000001
        const val VIEW_TYPE_UI_END_OF_LIST = 20000000
        const val VIEW_TYPE_UI_HEADER = 111111111
        const val VIEW_TYPE_UI_HIGHLIGHT = 111111113
        const val VIEW_TYPE_UI_KOREA_WEATHER = 111111112
        const val VIEW_TYPE_UI_LINE_ITEM = 900000008
        const val VIEW_TYPE_UI_LOGIN = 900000001
        const val VIEW_TYPE_UI_MORE_ITEM = 900000006
        const val VIEW_TYPE_UI_MOVIE = 11111111
        /**
         * The base of the compact native ad range, from 40000000 to 40001000 inclusive.
         */
        const val VIEW_TYPE_UI_NATIVE_ADS = 40000000
        /**
         * The base of the card native ad range, from 50000000 to 50001000 inclusive.
         */
        const val VIEW_TYPE_UI_NATIVE_ADS_CARD = 50000000
        const val VIEW_TYPE_UI_NO_CONTENT = 100000000
        const val VIEW_TYPE_UI_PROMOTE_BOX = 80000000
        const val VIEW_TYPE_UI_PROMOTE_SCHEDULE = 70000000
        const val VIEW_TYPE_UI_PROMOTE_TAG = 60000000
        const val VIEW_TYPE_UI_SPACE_BETWEEN_BOX = 111111118
        const val VIEW_TYPE_UI_SPACE_TOP_BOX = 111111119
        const val VIEW_TYPE_UI_SUB_TITLE_HEADER = 900000004
        const val VIEW_TYPE_UI_SUGGEST_VIEW_ALL = 900000007
        const val VIEW_TYPE_UI_TAB_FOLLOW = 10000000
        const val VIEW_TYPE_UI_TAB_MENU = 22222222
        const val VIEW_TYPE_UI_TAG_HIT = 900000003
        const val VIEW_TYPE_UI_TAG_RECOMMEND = 900000002
        const val VIEW_TYPE_UI_TITLE_HEADER = 900000005
    }
}
