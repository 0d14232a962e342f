/*
 * Declares four feed sources: three paged results of untyped items and one Observable emitting a
 * whole list.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.androidx.paging.PagedListResult
import io.reactivex.Observable

interface HomeRepository {
    fun nowList(): PagedListResult<Any>
    fun pickList(): PagedListResult<Any>
    fun trendList(): PagedListResult<Any>
    fun myFeedList(): Observable<List<Any>>
}
