/*
 * Passes each behavior room-tag result through unchanged, returning the same instance, for use as
 * an RxJava map step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.home.ResultBehaviorRoomTagModel

import io.reactivex.functions.Function

object BehaviorRoomTagMapper: Function<ResultBehaviorRoomTagModel, ResultBehaviorRoomTagModel> {
    override fun apply(t: ResultBehaviorRoomTagModel): ResultBehaviorRoomTagModel = t
}
