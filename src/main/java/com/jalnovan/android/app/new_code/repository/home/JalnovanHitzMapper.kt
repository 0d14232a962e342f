/*
 * Returns each Jalnovan hitz result as the same instance, unchanged, for use as an RxJava map
 * step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanHitzModel

import io.reactivex.functions.Function

object JalnovanHitzMapper: Function<ResultJalnovanHitzModel, ResultJalnovanHitzModel> {
    override fun apply(t: ResultJalnovanHitzModel): ResultJalnovanHitzModel = t
}
