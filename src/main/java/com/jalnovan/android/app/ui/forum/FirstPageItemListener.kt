package com.jalnovan.android.app.ui.forum

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.jalnovan.android.app.new_code.singleton.AnalyticSingletonInterface
import com.jalnovan.android.app.new_code.ui.listener.NoContentInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowTagInterface
import com.jalnovan.android.app.new_code.ui.listener.follow_un_follow.FollowUnFollowInterface
import com.jalnovan.android.app.new_code.ui.listener.login.LoginInterface
import com.jalnovan.android.app.new_code.ui.listener.more_item.MoreItemInterface
import com.jalnovan.android.app.new_code.ui.listener.movie.RatingClickInterface
import com.jalnovan.android.app.new_code.ui.listener.movie.YouTubePlayerInterface
import com.jalnovan.android.app.new_code.ui.listener.sticky_header.FollowTagStickyHeaderInterface
import com.jalnovan.android.app.new_code.ui.listener.sticky_header.FollowTagStickyInterface
import com.jalnovan.android.app.new_code.ui.listener.title_header.SubTitleHeaderInterface
import com.jalnovan.android.common.customtab.CustomTabLauncher
import com.jalnovan.android.common.customtab.WebViewFallback
import com.jalnovan.android.data.uimodel.ForumPromoteBox.ForumPromoteBoxItem
import com.jalnovan.android.data.uimodel.ForumPromoteSchedule.ForumPromoteScheduleItem
import com.jalnovan.android.data.uimodel.ForumPromoteTag.ForumPromoteTagItem
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.android.data.uimodel.Highlight
import com.jalnovan.androidx.base.ScreenTrackable

/**
 * The click handler the forum and first-page lists share: rows that open a topic, a room, a tag or
 * a link are opened from [host]; the rest are handed to the host's own callbacks, each of which may
 * be left null when the list never shows that row. The movie box sends its vote to
 * [ratingClickInterface]; the player, analytics and sub-title callbacks are taken for the hosts'
 * sake; the rows of these lists handle those themselves.
 */
open class FirstPageItemListener @JvmOverloads constructor(
    private val host: ScreenTrackable,
    analyticSingletonInterface: AnalyticSingletonInterface? = null,
    val ratingClickInterface: RatingClickInterface? = null,
    private val noContentInterface: NoContentInterface? = null,
    youTubePlayerInterface: YouTubePlayerInterface? = null,
    private val viewLoadMoreClickInterface: ViewLoadMoreClickInterface? = null,
    private val loginInterface: LoginInterface? = null,
    subTitleHeaderInterface: SubTitleHeaderInterface? = null,
    private val followUnFollowInterface: FollowUnFollowInterface? = null,
    private val followTagStickyInterface: FollowTagStickyInterface? = null,
    private val moreItemInterface: MoreItemInterface? = null
) : ForumItemListener {

    private val fragment: Fragment? get() = host as? Fragment

    override fun onTopicSelected(item: ForumTopic) {
        openTopic(item.id)
    }

    /** A tapped link inside the row wins over the row's own URL. */
    override fun onItemClick(id: String?, url: String?, label: String?) {
        openLink(id ?: url)
    }

    override fun onItemClick(id: String?, url: String?, position: Int) {
        openLink(url)
    }

    override fun onOpenAppLink(appLink: String) {
        openLink(appLink)
    }

    override fun onPromoteScheduleItemClick(item: ForumPromoteScheduleItem) {
        openLink(item.link)
    }

    override fun onPromoteTagClick(item: ForumPromoteTagItem) {
        item.tag?.let { openTag(it) }
    }

    override fun a(seeAllUrl: String?) {
        openLink(seeAllUrl)
    }

    /** A promoted topic opens the topic; an entry without one opens its room. */
    override fun a(item: ForumPromoteBoxItem) {
        val topicId = item.topic
        if (!topicId.isNullOrEmpty()) {
            openTopic(topicId)
        } else {
            (item.room ?: item.roomName)?.let { openRoom(it) }
        }
    }

    override fun onHighlightItemClick(item: Highlight.HighlightItem) {
        val topicId = item.topicId
        if (!topicId.isNullOrEmpty()) {
            openTopic(topicId)
        } else {
            openLink(item.url)
        }
    }

    override fun onSuggestRoomClick(roomName: String) {
        openRoom(roomName)
    }

    override fun onSuggestViewAllClick(tagName: String) {
        openTag(tagName)
    }

    override fun onNoContentButtonClick() {
        noContentInterface?.onNoContentButtonClick()
    }

    override fun onLoginClick() {
        loginInterface?.onLoginButtonClick()
    }

    override fun onMoreClicked() {
        viewLoadMoreClickInterface?.onViewLoadMoreClick()
    }

    override fun onMoreItemClick() {
        moreItemInterface?.onMoreItemButtonClick()
    }

    override fun onFollowTagClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int) {
        followUnFollowInterface?.onFollowTagButtonClick(tagName, followTagInterface, viewType)
    }

    override fun onUnFollowTagClick(tagName: String, followTagInterface: FollowTagInterface, viewType: Int) {
        followUnFollowInterface?.onUnFollowTagButtonClick(tagName, followTagInterface, viewType)
    }

    /** Enough tags are followed: the header's submit button may be used. */
    override fun onSubmitTagFavoritesReady() {
        followTagStickyInterface?.onSubmitTagFavoritesButtonClick(true)
    }

    override fun onSubmitTagFavoritesStateChanged(isChanged: Boolean) {
        followTagStickyInterface?.onSubmitTagFavoritesButtonClick(isChanged)
    }

    override fun setFollowTagStickyHeaderInterface(followTagStickyHeaderInterface: FollowTagStickyHeaderInterface) {
        followTagStickyInterface?.onInitFollowTagStickyHeader(followTagStickyHeaderInterface)
    }

    private fun openTopic(topicId: String) {
        start(TOPIC_ACTIVITY) { putExtra(EXTRA_TOPIC_ID, topicId) }
    }

    private fun openRoom(roomName: String) {
        start(ROOM_FORUM_ACTIVITY) { putExtra(EXTRA_ROOM_NAME, roomName) }
    }

    private fun openTag(tagName: String) {
        start(TAG_FORUM_ACTIVITY) { putExtra(EXTRA_TAG_NAME, tagName) }
    }

    private fun openLink(url: String?) {
        if (url.isNullOrEmpty()) return
        val activity = fragment?.activity ?: return
        CustomTabLauncher.launchCustomTab(activity, Uri.parse(url), WebViewFallback(), null)
    }

    /**
     * The screens are named by class so this listener, which nearly every list holds, does not
     * tie its compile to every screen it can open; the intent still carries the host's referrer.
     */
    private fun start(className: String, extras: Intent.() -> Unit) {
        val fragment = fragment ?: return
        val context = fragment.context ?: return
        val intent = Intent().setClassName(context, className)
            .putExtra(ScreenTrackable.EXTRA_REFERRER, host.url())
            .apply(extras)
        fragment.startActivity(intent)
    }

    companion object {
        private const val TOPIC_ACTIVITY = "com.jalnovan.android.app.ui.topic.TopicActivity"
        private const val ROOM_FORUM_ACTIVITY = "com.jalnovan.android.app.new_code.ui.room.forum.RoomForumActivity"
        private const val TAG_FORUM_ACTIVITY = "com.jalnovan.android.app.new_code.ui.tag.forum.TagForumActivity"

        const val EXTRA_TOPIC_ID = "topic_id"
        private const val EXTRA_ROOM_NAME = "com.jalnovan.android.intent.extra.room_name"
        private const val EXTRA_TAG_NAME = "com.jalnovan.android.intent.extra.tag_name"
    }
}
