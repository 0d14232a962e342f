package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.ClubTopicListData
import com.jalnovan.android.data.model.response.RoomTopicListData
import com.jalnovan.android.data.model.response.TagTopicListData

/**
 * Turns a page of a club's, room's or tag's topics into topic rows; topics the member has opened
 * are marked visited.
 */
class ForumTopicItemMapperImpl : TopicItemMapper() {

    fun map(data: ClubTopicListData, visits: List<VisitedEntity>, initialLoad: Boolean): List<Any> =
        data.topics?.map { mapTopic(it, visits, -1, "4:3") } ?: emptyList()

    fun map(data: RoomTopicListData, visits: List<VisitedEntity>, initialLoad: Boolean): List<Any> =
        data.topics?.map { mapTopic(it, visits, -1, "4:3") } ?: emptyList()

    fun mapTagTopicList(data: TagTopicListData, visits: List<VisitedEntity>, initialLoad: Boolean): List<Any> =
        data.topics?.map { mapTopic(it, visits, -1, "4:3") } ?: emptyList()
}
