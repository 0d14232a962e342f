/*
 * Lets switchMap in JalnovanNowViewModel read each new listing's page list, so topics always shows
 * the pages of the current listing.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.PagedListDataResult

internal object TopicsMapper : Function<PagedListDataResult<Any, String>,
        LiveData<PagedList<Any>>> {

    override fun apply(listing: PagedListDataResult<Any, String>): LiveData<PagedList<Any>>? {
        return listing.pageList
    }

}
