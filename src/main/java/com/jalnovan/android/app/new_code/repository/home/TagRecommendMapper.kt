/*
 * Returns each tag-recommend result as the same instance, unchanged, for use as an RxJava map
 * step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel

import io.reactivex.functions.Function

object TagRecommendMapper: Function<ResultTagRecommendModel, ResultTagRecommendModel> {
    override fun apply(t: ResultTagRecommendModel): ResultTagRecommendModel = t
}
