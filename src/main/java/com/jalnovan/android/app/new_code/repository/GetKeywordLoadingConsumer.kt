/*
 * Consumes the subscription Disposable and flags the recent-keyword request as loading on the
 * helper's interfacer.
 */
package com.jalnovan.android.app.new_code.repository

import com.jalnovan.android.app.new_code.repository.m.SearchRepository
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GetKeywordLoadingConsumer<T>(
    private val helper: JalnovanRepositoryHelper,
    private val searchRepository: SearchRepository,
    private val requestId: Int,
    private val isRefresh : Boolean,
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        showLoading(t)
    }

    fun showLoading(t: Disposable) {
        // The second argument is always null here, and the isRefresh flag is not passed to
        // setLoading.
        helper.interfacer.setLoading(requestId,null)
    }

}
