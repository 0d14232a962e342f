/*
 * Returns each tag-hit result as the same instance, unchanged, as an RxJava map step.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel

import io.reactivex.functions.Function

object TagHitMapper: Function<ResultTagHitModel, ResultTagHitModel> {
    override fun apply(t: ResultTagHitModel): ResultTagHitModel = t
}
