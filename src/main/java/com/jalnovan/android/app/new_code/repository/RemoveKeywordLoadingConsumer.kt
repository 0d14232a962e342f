/*
 * Flags the keyword removal request as loading on the helper's interfacer once the chain hands
 * over its Disposable.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RemoveKeywordLoadingConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val keyword: String,
    private val keywordType: String,
    private val requestId: Int,
    private val isRefresh: Boolean,
    private val searchApiNodeDao: SearchApiNodeDao?
) : Consumer<Disposable>{
    override fun accept(t: Disposable) {
        showRemoveLoading(t)
    }

    fun showRemoveLoading(t: Disposable) {
        // Only requestId reaches the interfacer; the second argument is a fixed null and the
        // keyword fields are not read.
        helper.interfacer.setLoading(requestId,null)
    }

}
