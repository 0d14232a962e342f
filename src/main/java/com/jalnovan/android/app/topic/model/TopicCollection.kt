package com.jalnovan.android.app.topic.model

import android.os.Parcelable
import com.jalnovan.android.data.model.entity.BannerAdsEntity
import kotlinx.android.parcel.Parcelize

/**
 * A topic page as the screen holds it: the topic's rows ([items]), the rows after the comments
 * ([footerList]), the comment page shown now ([commentItems]) and what the page knows about the
 * topic: its status ([client], the status' ordinal), the comment count, the comment to open first,
 * the C8 banner put among the comments, the tags and the cached response. A deleted topic
 * ([isError]) has only its notice and cannot be bookmarked.
 */
@Parcelize
class TopicCollection(
    var isError: Boolean = false,
    var items: List<Topic> = listOf(),
    var footerList: List<Topic> = listOf(),
    var commentItems: List<Topic> = listOf(),
    var client: Int = 0,
    var cacheDataString: String = "",
    var bannerAds: BannerAdsEntity? = null,
    var tagList: List<String>? = null,
    var isBookmarked: Boolean = false,
    var followStatus: String = "",
    private var lastRid: String = "",
    private var ridFilterIndex: Int = 0,
    private var starterUserId: String? = null,
    private var topicThumbnail: String = "",
    private var lastReplyTime: String = "",
    private var pages: String? = null,
    private var pinnedCommentId: String? = null
) : Parcelable {

    val topicItems: List<Topic>
        get() = items

    val footerItems: List<Topic>
        get() = footerList

    val commentCount: Int
        get() = ridFilterIndex

    val commentTotal: Int
        get() = ridFilterIndex

    val defaultCommentId: String
        get() = lastRid

    val isBookmarkDisabled: Boolean
        get() = isError

    /** The banner put among the comments of every page. */
    fun getTopicInfo(): BannerAdsEntity? = bannerAds

    fun setLastRid(lastRid: String) {
        this.lastRid = lastRid
    }

    fun setRidFilterIndex(count: Int) {
        ridFilterIndex = count
    }

    fun setStarterUserId(id: String?) {
        starterUserId = id
    }

    fun setTopicThumbnail(url: String) {
        topicThumbnail = url
    }

    fun setLastReplyTime(time: String) {
        lastReplyTime = time
    }

    fun setPages(pages: String?) {
        this.pages = pages
    }

    fun setPinnedCommentId(id: String?) {
        pinnedCommentId = id
    }
}
