/*
 * Combines a behavior room tag result with the visited entries through mapBehaviorRoomTagTopic, as
 * the combiner of an RxJava BiFunction. Ads, announce, the topic and room lists, the paging
 * options and roomId are fixed per instance. roomId is read only to choose the returned paging
 * data. With a room, both tag and weight are carried forward as strings; without one, the list is
 * returned with no tag.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultBehaviorRoomTagModel
import com.jalnovan.android.data.model.entity.VisitedEntity
import io.reactivex.functions.BiFunction

class CombineSuggestTopicRoomFunction<T1, T2, R>(
    private val firstPageMapper : NewFirstPageItemMapperImpl,
    private val ads: ResultAdsModel,
    private val announce: ResultAnnounceModel,
    private val topicList: ArrayList<Any>,
    private val roomList: ArrayList<Any>,
    private val hasMore: Boolean,
    private val pageSize: Int,
    private val sectionTitle :String,
    private val isPromoted : Boolean,
    private val roomId : String?
) : BiFunction<ResultBehaviorRoomTagModel,List<VisitedEntity>,JalnovanRepositoryHelper.CombinedData> {
    override fun apply(t1: ResultBehaviorRoomTagModel, t22: List<VisitedEntity>): JalnovanRepositoryHelper.CombinedData {
        return combineSuggestTopicRoom(t1,t22)
    }

    fun combineSuggestTopicRoom(
        resultSuggestTopicRoomModel : ResultBehaviorRoomTagModel,
        visits : List<VisitedEntity>
    ) : JalnovanRepositoryHelper.CombinedData {
        // ads is non-null here, whereas the other two combiners accept nullable ads.
        val list = firstPageMapper.mapBehaviorRoomTagTopic(
            ads,
            announce,
            resultSuggestTopicRoomModel,
            topicList,
            roomList,
            visits,
            hasMore,
            pageSize,
            sectionTitle,
            isPromoted)
        // paging values are only passed on when a room is given
        return if(roomId!=null){
            // Example: roomId "r1" with tag 20 and weight 5 gives nextPageTag "20" and
            // nextPageWeight "5".
            JalnovanRepositoryHelper.CombinedData(
                list = list,
                nextPageTag = resultSuggestTopicRoomModel.nextPageTag.toString(),
                nextPageWeight = resultSuggestTopicRoomModel.nextPageWeight.toString()
            )
        }else{
            // With roomId null, nextPageTag is null and nextPageWeight falls back to the
            // CombinedData default.
            JalnovanRepositoryHelper.CombinedData(
                list = list,
                nextPageTag = null
            )
        }
    }
}
