/*
 * Hands a successful recent-keyword response to the helper's interfacer under this consumer's
 * request id.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.functions.Consumer

class GetKeywordSuccessConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val requestId: Int,
    private val isRefresh: Boolean,
) : Consumer<ResultGetRecentModel> {
    override fun accept(t: ResultGetRecentModel) {
        handleRecentKeywords(t)
    }

    fun handleRecentKeywords(t: ResultGetRecentModel) {
        // The ResultGetRecentModel goes through unmodified; isRefresh plays no part in the success
        // path, unlike in the error consumer.
        helper.interfacer.onSuccess(requestId, t)
    }

}
