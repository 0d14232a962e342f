/*
 * Returns each realtime result as the same instance, unchanged, for use as an RxJava map step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultRealtimeModel

import io.reactivex.functions.Function

object RealtimeMapper: Function<ResultRealtimeModel, ResultRealtimeModel> {
    override fun apply(t: ResultRealtimeModel): ResultRealtimeModel = t
}
