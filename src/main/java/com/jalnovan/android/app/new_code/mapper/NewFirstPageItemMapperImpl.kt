package com.jalnovan.android.app.new_code.mapper

import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.community.CommunityCheckDataModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicDataModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanHitzModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultBehaviorRoomTagModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.data.uimodel.Highlight
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.uimodel.ForumTopic
import com.jalnovan.android.data.uimodel.SuggestViewAllItem

/**
 * Builds the rows of the first page's boxes (Hitz, My Feed, the suggested rooms and tags). A box is
 * its announcements, its heading, its rows with the ad groups among them (when [isPromoted]: an ad
 * group keyed "n" goes before the n-th row, counted from 0) and, once the server has no more, the
 * end-of-list row. A box with nothing in it shows the no-content row.
 */
class NewFirstPageItemMapperImpl : ForumTopicItemMapperImpl() {

    /** A page of the Hitz box; the topics come with the all-topic ads. */
    fun mapJalnovanHitz(
        sectionTitle: String,
        ads: ResultAdsModel?,
        announce: ResultAnnounceModel,
        resultJalnovanHitzModel: ResultJalnovanHitzModel,
        visits: List<VisitedEntity>,
        hasMore: Boolean,
        isPromoted: Boolean
    ): List<Any> {
        val topics = resultJalnovanHitzModel.data.orEmpty().map { mapRoomTopic(it, visits) }
        val list = ArrayList<Any>()
        addAnnounce(list, announce)
        addHeader(list, sectionTitle)
        addRows(list, topics, if (isPromoted) allTopicAds(ads) else emptyMap())
        addEnd(list, topics.isEmpty(), hasMore)
        return list
    }

    /**
     * A page of the member's feed. [topicList] holds the topics the feed shows so far: a topic
     * already there is left out, the new ones are added to it, and no more than [pageSize] are
     * taken. [roomTags] (the rows of the followed rooms and tags) go under the heading; the heading
     * and the end of the box are shown only when [showHeader] / [showFooter] ask for them.
     */
    fun mapMyFeed(
        resultRoomTopicModel: ResultRoomTopicModel,
        visits: List<VisitedEntity>,
        hasMore: Boolean,
        pageSize: Int,
        sectionTitle: String,
        topicList: ArrayList<Any>,
        ads: ResultAdsModel?,
        roomTags: List<Any?>,
        showHeader: Boolean,
        showFooter: Boolean,
        isPromoted: Boolean
    ): List<Any> {
        val topics = newTopics(resultRoomTopicModel.data, topicList, pageSize, visits)
        topicList.addAll(topics)
        val list = ArrayList<Any>()
        if (showHeader) {
            addHeader(list, sectionTitle)
            roomTags.filterNotNull().forEach { list.add(it) }
        }
        addRows(list, topics, if (isPromoted) allTopicAds(ads) else emptyMap())
        if (showFooter) {
            addEnd(list, topicList.isEmpty(), hasMore)
        }
        return list
    }

    /**
     * The sections My Feed shows above the member's topics, in the order the screen collected them
     * ([sections]: the announcements, the recommended tags, the most used tags). The tag rows carry
     * the sticky "follow tags" header (id [FOLLOW_TAG_HEADER_ID]) with the number of tags followed,
     * each marked followed when it is among [followed].
     */
    fun mapMyFeedSections(sections: List<Any>, followed: List<ResultGetMyFollowTagDataModel>?): List<Any> {
        val followedIds: Set<String?> = followed.orEmpty().mapNotNull { it.tagId }.toHashSet()
        val list = ArrayList<Any>()
        sections.forEach { section ->
            when (section) {
                is ResultAnnounceModel -> addAnnounce(list, section)
                is ResultTagRecommendModel -> section.data.orEmpty().forEachIndexed { index, it ->
                    list.add(mapTagRecommend(it, FOLLOW_TAG_HEADER_ID, index == 0, it.tagId in followedIds,
                        it.title, it.title, followedIds.size))
                }
                is ResultTagHitModel -> section.data.orEmpty().forEachIndexed { index, it ->
                    list.add(mapTagHit(it, FOLLOW_TAG_HEADER_ID, index == 0, it.tagId in followedIds,
                        it.title, it.title, followedIds.size))
                }
            }
        }
        return list
    }

    /**
     * A page of the rooms and tags suggested from what the member reads. [roomList] holds the rooms
     * and tags suggested so far: one already there is left out, the new ones (at most [pageSize])
     * are added to it. Each suggestion is a heading with its name and a "see all" row that opens
     * it; the rows made are added to [topicList]. Recommend ads go among them.
     */
    fun mapBehaviorRoomTagTopic(
        ads: ResultAdsModel,
        announce: ResultAnnounceModel,
        resultBehaviorRoomTagModel: ResultBehaviorRoomTagModel,
        topicList: ArrayList<Any>,
        roomList: ArrayList<Any>,
        visits: List<VisitedEntity>,
        hasMore: Boolean,
        pageSize: Int,
        sectionTitle: String,
        isPromoted: Boolean
    ): List<Any> {
        val suggestions = resultBehaviorRoomTagModel.data.orEmpty()
            .filter { item -> roomList.none { it is CommunityCheckDataModel && it.type == item.type && it.id == item.id } }
            .distinctBy { it.type to it.id }
            .take(maxOf(pageSize, 0))
        roomList.addAll(suggestions)
        val rows = ArrayList<Any>()
        suggestions.forEach {
            rows.add(mapSubTitleHeader(title = it.roomTagName))
            rows.add(
                SuggestViewAllItem(
                    type = it.type,
                    name = it.roomTagName,
                    category = sectionTitle,
                    action = it.type,
                    label = it.roomTagName
                )
            )
        }
        topicList.addAll(rows)
        val list = ArrayList<Any>()
        addAnnounce(list, announce)
        addHeader(list, sectionTitle)
        addRows(list, rows, if (isPromoted) recommendAds(ads) else emptyMap())
        addEnd(list, topicList.isEmpty(), hasMore)
        return list
    }

    /**
     * A page of the most used tags, each marked followed when it is among [followed]. [shown]
     * holds the tag rows listed so far: a tag already there is left out and the new rows are added
     * to it.
     */
    fun mapTagHitPage(
        resultTagHitModel: ResultTagHitModel,
        followed: List<ResultGetMyFollowTagDataModel>?,
        shown: ArrayList<Any>
    ): List<Any> {
        val followedIds = followed.orEmpty().mapNotNull { it.tagId }.toHashSet()
        val shownIds = shown.filterIsInstance<com.jalnovan.android.data.uimodel.TagHit>().mapNotNull { it.tagID }.toHashSet()
        val rows = resultTagHitModel.data.orEmpty()
            .filter { it.tagId == null || shownIds.add(it.tagId) }
            .map { mapTagHit(it, isFollow = it.tagId in followedIds, action = it.title, label = it.title, totalTagFollow = followedIds.size) }
        shown.addAll(rows)
        val list = ArrayList<Any>(rows)
        if (shown.isEmpty()) list.add(mapNoContent())
        return list
    }

    /**
     * The top of the home tab: the top banner ad, the announcements and the highlight box, each
     * left out when there is none.
     */
    fun mapTabFirstPageHome(
        ads: ResultAdsModel?,
        announce: ResultAnnounceModel?,
        highlight: ResultHighlightModel?
    ): List<Any> {
        val list = ArrayList<Any>()
        ads?.resultTopBannerModel?.let { banner ->
            val url = banner.content
            if (!url.isNullOrEmpty()) list.add(mapAds(0, url, width = banner.width, height = banner.height, action = banner.type))
        }
        announce?.let { addAnnounce(list, it) }
        val items = highlight?.data.orEmpty()
        if (items.isNotEmpty()) list.add(Highlight(items))
        return list
    }

    private fun newTopics(
        data: List<ResultRoomTopicDataModel>?,
        shown: List<Any>,
        pageSize: Int,
        visits: List<VisitedEntity>
    ): List<ForumTopic> {
        val shownIds = shown.filterIsInstance<ForumTopic>().map { it.id }.toHashSet()
        return data.orEmpty()
            .filter { shownIds.add(it.topicId.toString()) }
            .take(maxOf(pageSize, 0))
            .map { mapRoomTopic(it, visits) }
    }

    private fun addAnnounce(list: MutableList<Any>, announce: ResultAnnounceModel) {
        val items = announce.data.orEmpty()
        items.forEachIndexed { index, item ->
            list.add(mapAnnounceNew(item, paddingStatus = index > 0, paddingBottomStatus = index == items.lastIndex))
        }
    }

    private fun addHeader(list: MutableList<Any>, title: String) {
        if (title.isNotBlank()) list.add(mapHeaderNew(title = title))
    }

    private fun addRows(list: MutableList<Any>, rows: List<Any>, adGroups: Map<Int, Any>) {
        rows.forEachIndexed { index, row ->
            adGroups[index]?.let { list.add(it) }
            list.add(row)
        }
    }

    private fun addEnd(list: MutableList<Any>, isEmpty: Boolean, hasMore: Boolean) {
        if (isEmpty) {
            list.add(mapNoContent())
        } else if (!hasMore) {
            list.add(mapEndOfList())
        }
    }

    companion object {
        /** The sticky header over My Feed's tag rows (its click sends the tags chosen). */
        const val FOLLOW_TAG_HEADER_ID = 8L
    }

    private fun allTopicAds(ads: ResultAdsModel?): Map<Int, Any> =
        ads?.resultAllTopicModel.orEmpty().mapNotNull { (key, items) ->
            key.toIntOrNull()?.takeIf { items.isNotEmpty() }?.let { it to mapAllTopicAds(it, items) }
        }.toMap()

    private fun recommendAds(ads: ResultAdsModel?): Map<Int, Any> =
        ads?.resultRecommendModel.orEmpty().mapNotNull { (key, items) ->
            key.toIntOrNull()?.takeIf { items.isNotEmpty() }?.let { it to mapRecommendAds(it, items) }
        }.toMap()
}
