/*
 * After a keyword removal succeeds, starts a fresh recent-keyword fetch through the helper instead
 * of reporting the removal response.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultRemoveRecentModel
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.functions.Consumer

class RemoveKeywordSuccessConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val keyword: String,
    private val keywordType: String,
    private val requestId: Int,
    private val isRefresh: Boolean,
    private val searchApiNodeDao: SearchApiNodeDao?
) : Consumer<ResultRemoveRecentModel>{
    override fun accept(t: ResultRemoveRecentModel) {
        handleRemoveKeywordSuccess(t)
    }

    fun handleRemoveKeywordSuccess(t: ResultRemoveRecentModel) {
        // reload the recent keyword list after removing
        helper.getKeyword(searchRepository,601,isRefresh,searchApiNodeDao)
    }
}
