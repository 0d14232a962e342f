/*
 * Reports a failed keyword removal to the helper's interfacer with the stored request id, the
 * refresh flag and the exception message.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.functions.Consumer

class RemoveKeywordErrorConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val keyword: String,
    private val keywordType: String,
    private val requestId: Int,
    private val isRefresh: Boolean,
    private val searchApiNodeDao: SearchApiNodeDao?
) : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        handleRemoveKeywordError(t)
    }

    fun handleRemoveKeywordError(t: Throwable) {
        // keyword, keywordType and searchApiNodeDao share the constructor shape of the other
        // remove consumers but do not affect the error report.
        helper.interfacer.onError(requestId,isRefresh,t.message)
    }

}
