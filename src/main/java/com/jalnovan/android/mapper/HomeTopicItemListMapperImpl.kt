package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.model.response.NowData
import com.jalnovan.android.data.model.response.PickData

/**
 * Turns a page of the "now" or "Jalnovan Pick" list into topic rows; topics the member has opened
 * are marked visited.
 */
class HomeTopicItemListMapperImpl : TopicItemMapper() {

    fun mapToItems(data: NowData, visits: List<VisitedEntity>, initialLoad: Boolean): List<Any> =
        data.topics?.map { mapTopic(it, visits, -1, "4:3") } ?: emptyList()

    fun map(data: PickData, visits: List<VisitedEntity>, initialLoad: Boolean): List<Any> =
        data.topics?.map { mapTopic(it, visits, -1, "4:3") } ?: emptyList()
}
