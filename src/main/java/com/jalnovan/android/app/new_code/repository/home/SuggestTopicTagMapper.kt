/*
 * Returns each suggested-tag result as the same instance, unchanged, for use as an RxJava map step
 * in requests.
 */
package com.jalnovan.android.app.new_code.repository.home

import com.jalnovan.android.app.new_code.repository.data.home.ResultSuggestTopicTagModel

import io.reactivex.functions.Function

object SuggestTopicTagMapper: Function<ResultSuggestTopicTagModel, ResultSuggestTopicTagModel> {
    override fun apply(t: ResultSuggestTopicTagModel): ResultSuggestTopicTagModel = t
}
