/*
 * Returns each Jalnovan pick result as the same instance, unchanged, for use as an RxJava map
 * step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanPickModel

import io.reactivex.functions.Function

object JalnovanPickMapper: Function<ResultJalnovanPickModel, ResultJalnovanPickModel> {
    override fun apply(t: ResultJalnovanPickModel): ResultJalnovanPickModel = t
}
