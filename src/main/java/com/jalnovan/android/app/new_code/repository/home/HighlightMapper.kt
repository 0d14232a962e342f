/*
 * Passes each highlight result through unchanged, returning the same instance, for use as an
 * RxJava map step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel

import io.reactivex.functions.Function

object HighlightMapper: Function<ResultHighlightModel, ResultHighlightModel> {
    override fun apply(t: ResultHighlightModel): ResultHighlightModel = t
}
