/*
 * Returns each room-topic result as the same instance, unchanged, for use as an RxJava map step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel

import io.reactivex.functions.Function

object RoomTopicMapper: Function<ResultRoomTopicModel, ResultRoomTopicModel> {
    override fun apply(t: ResultRoomTopicModel): ResultRoomTopicModel = t
}
