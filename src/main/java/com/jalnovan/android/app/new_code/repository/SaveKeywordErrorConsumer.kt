/*
 * Reports a failed keyword save to the helper's interfacer with the request id, the refresh flag
 * and the exception message.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.functions.Consumer

class SaveKeywordErrorConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val recentData: ResultGetRecentModelData,
    private val requestId: Int,
    private val isRefresh: Boolean,
    private val searchApiNodeDao: SearchApiNodeDao?,
) : Consumer<Throwable>{
    override fun accept(t: Throwable) {
        handleSaveKeywordError(t)
    }

    fun handleSaveKeywordError(t: Throwable) {
        // recentData, the repository and searchApiNodeDao are held, but the error report uses only
        // requestId, isRefresh and t.message, which may be null.
        helper.interfacer.onError(requestId,isRefresh,t.message)
    }

}
