/*
 * Merges a room topic result with the visited entries into one CombinedData, acting as the
 * combiner of an RxJava BiFunction. The page size, topic list, room tags, header and footer flags
 * and the other options are captured at construction. They are passed unchanged to mapMyFeed along
 * with the two stream values. The result carries the mapped list and the next page tag as a
 * string.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel
import com.jalnovan.android.data.model.entity.VisitedEntity
import io.reactivex.functions.BiFunction

class CombineRoomTopicFunction<T1, T2, R>(
    private val firstPageMapper : NewFirstPageItemMapperImpl,
    private val hasMore: Boolean,
    private val pageSize: Int,
    private val sectionTitle :String,
    private val topicList: ArrayList<Any>,
    private val ads: ResultAdsModel?,
    private val roomTags: List<Any?>,
    private val showHeader : Boolean,
    private val showFooter : Boolean,
    private val isPromoted : Boolean
) : BiFunction<ResultRoomTopicModel,List<VisitedEntity>,JalnovanRepositoryHelper.CombinedData> {
    override fun apply(t1: ResultRoomTopicModel, t22: List<VisitedEntity>): JalnovanRepositoryHelper.CombinedData {
        return combineRoomTopic(t1,t22)
    }

    fun combineRoomTopic(
        resultRoomTopicModel : ResultRoomTopicModel,
        visits : List<VisitedEntity>
    ) : JalnovanRepositoryHelper.CombinedData {
        val list = firstPageMapper.mapMyFeed(
            resultRoomTopicModel,
            visits,
            hasMore,
            pageSize,
            sectionTitle,
            topicList,
            ads,
            roomTags,
            showHeader,
            showFooter,
            isPromoted
        )
        // nextPageWeight is set to null explicitly, unlike the suggest-topic combiner, which may
        // fill it; a null nextPageTag would become the text "null" through toString().
        return JalnovanRepositoryHelper.CombinedData(
            list = list,
            nextPageTag = resultRoomTopicModel.nextPageTag.toString(),
            nextPageWeight = null
        )
    }
}
