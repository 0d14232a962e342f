/*
 * After a keyword save succeeds, re-requests the recent keyword list through the helper rather
 * than forwarding the save response to the interfacer.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSaveRecentModel
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.functions.Consumer

class SaveKeywordSuccessConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val recentData: ResultGetRecentModelData,
    private val requestId: Int,
    private val isRefresh: Boolean,
    private val searchApiNodeDao: SearchApiNodeDao?,
) : Consumer<ResultSaveRecentModel>{
    override fun accept(t: ResultSaveRecentModel) {
        handleSaveKeywordSuccess(t)
    }

    fun handleSaveKeywordSuccess(t: ResultSaveRecentModel) {
        // reload the recent keyword list after saving
        helper.getKeyword(searchRepository,601,isRefresh,searchApiNodeDao)
    }

}
