/*
 * Adapts the Hitz mapping step to RxJava's BiFunction so that a hitz result and the visited list
 * can be merged, for example in a zip of two sources. Everything except those two inputs is fixed
 * at construction, so one instance serves one section request. apply delegates to
 * combineJalnovanHitz, which calls the mapper and wraps the returned list together with the next
 * page tag.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanHitzModel
import com.jalnovan.android.data.model.entity.VisitedEntity
import io.reactivex.functions.BiFunction

/**
 * Builds the Jalnovan Hitz section from the hitz result and visited entries. Unlike the room feed,
 * no page size or topic list is passed.
 */
class CombineJalnovanHitzFunction<T1, T2, R>(
    private val firstPageMapper : NewFirstPageItemMapperImpl,
    private val sectionTitle :String,
    private val ads: ResultAdsModel?,
    private val announce: ResultAnnounceModel,
    private val hasMore: Boolean,
    private val isPromoted : Boolean
) : BiFunction<ResultJalnovanHitzModel,List<VisitedEntity>,JalnovanRepositoryHelper.CombinedData> {
    override fun apply(t1: ResultJalnovanHitzModel, t22: List<VisitedEntity>): JalnovanRepositoryHelper.CombinedData {
        return combineJalnovanHitz(t1,t22)
    }

    fun combineJalnovanHitz(
        resultJalnovanHitzModel : ResultJalnovanHitzModel,
        visits : List<VisitedEntity>
    ) : JalnovanRepositoryHelper.CombinedData {
        // The argument order differs from mapMyFeed: the mapper receives the section settings
        // first and the two stream values in the middle.
        val list = firstPageMapper.mapJalnovanHitz(
            sectionTitle,
            ads,
            announce,
            resultJalnovanHitzModel,
            visits,
            hasMore,
            isPromoted
        )
        // nextPageWeight is omitted, so the CombinedData default applies; if nextPageTag is null,
        // toString() yields the text "null" rather than a null tag.
        return JalnovanRepositoryHelper.CombinedData(
            list = list,
            nextPageTag = resultJalnovanHitzModel.nextPageTag.toString()
        )
    }
}
