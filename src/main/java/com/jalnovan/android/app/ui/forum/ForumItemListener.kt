package com.jalnovan.android.app.ui.forum

import com.jalnovan.android.app.new_code.ui.listener.sticky_header.FollowTagStickyHeaderInterface
import com.jalnovan.android.data.uimodel.ForumPromoteBox.ForumPromoteBoxItem
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule.ForumPromoteScheduleItem
import com.jalnovan.android.data.uimodel.ForumPromoteTag.ForumPromoteTagItem
import com.jalnovan.android.data.uimodel.Highlight

/** Clicks from the rows of a forum or first-page list, handled by the screen that shows the list. */
interface ForumItemListener {

    fun onTopicSelected(item: com.jalnovan.android.data.uimodel.ForumTopic)

    /** An announcement, a banner ad or a link row: the link clicked, the row's URL and its link name. */
    fun onItemClick(id: String?, url: String?, label: String?)

    /** A native ad card: its id, its URL and its position in the ad row. */
    fun onItemClick(id: String?, url: String?, position: Int)

    /** A "see all" link that opens a screen of the app. */
    fun onOpenAppLink(appLink: String)

    fun onPromoteScheduleItemClick(item: ForumPromoteScheduleItem)

    fun onPromoteTagClick(item: ForumPromoteTagItem)

    /** The promote box's "see all" URL. */
    fun a(seeAllUrl: String?)

    /** A room of the promote box. */
    fun a(item: ForumPromoteBoxItem)

    fun onHighlightItemClick(item: Highlight.HighlightItem)

    fun onLoginClick()

    fun onNoContentButtonClick()

    fun onSuggestRoomClick(roomName: String)

    fun onSuggestViewAllClick(tagName: String)

    fun onFollowTagClick(tagName: String, followTagInterface: com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface, viewType: Int)

    fun onUnFollowTagClick(tagName: String, followTagInterface: com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface, viewType: Int)

    /** The load-more row at the end of a list. */
    fun onMoreClicked()

    fun onMoreItemClick()

    fun onSubmitTagFavoritesReady()

    fun onSubmitTagFavoritesStateChanged(isChanged: Boolean)

    fun setFollowTagStickyHeaderInterface(followTagStickyHeaderInterface: FollowTagStickyHeaderInterface)
}
