/*
 * Reports a failed recent-keyword request to the helper's interfacer, tagged with the request id
 * and refresh flag given at construction.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.functions.Consumer

class GetKeywordErrorConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val requestId: Int,
    private val isRefresh: Boolean,
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handleKeywordError(t)
    }

    fun handleKeywordError(t: Throwable) {
        // t.message may be null and is passed on as is.
        helper.interfacer.onError(requestId, isRefresh, t.message)
    }

}
