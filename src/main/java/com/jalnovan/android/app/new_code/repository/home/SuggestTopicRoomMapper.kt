/*
 * Returns each suggested-room result as the same instance, unchanged, for use as an RxJava map
 * step in requests.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.home.ResultSuggestTopicRoomModel

import io.reactivex.functions.Function

object SuggestTopicRoomMapper: Function<ResultSuggestTopicRoomModel, ResultSuggestTopicRoomModel> {
    override fun apply(t: ResultSuggestTopicRoomModel): ResultSuggestTopicRoomModel = t
}
