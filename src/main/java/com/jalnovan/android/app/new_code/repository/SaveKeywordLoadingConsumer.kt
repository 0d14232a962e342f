/*
 * Consumes the subscription Disposable of a keyword save and marks that request as loading on the
 * helper's interfacer.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SaveKeywordLoadingConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val recentData: ResultGetRecentModelData,
    private val requestId: Int,
    private val isRefresh: Boolean,
    private val searchApiNodeDao: SearchApiNodeDao?,
) : Consumer<Disposable>{
    override fun accept(t: Disposable) {
        showSaveLoading(t)
    }

    fun showSaveLoading(t: Disposable) {
        // setLoading receives requestId and a fixed null; recentData and the other fields are not
        // read on this path, and the Disposable is ignored.
        helper.interfacer.setLoading(requestId,null)
    }

}
