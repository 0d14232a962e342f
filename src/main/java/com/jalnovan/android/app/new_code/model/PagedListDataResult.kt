package com.jalnovan.android.app.new_code.model

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * All LiveData fields may be null, so callers must check them; refresh and retry are never null.
 */
data class PagedListDataResult<T, R>(
    // LiveData ของข้อมูล
    val pageList: LiveData<PagedList<T>>?,

    // LiveData สถานะการ fetch Network
    val networkState: LiveData<NetworkState>?,

    // LiveData สถานะ Refresh
    val refreshState: LiveData<NetworkState>?,

    // Refresh Fetch ข้อมูล
    val refresh: () -> Unit?,

    // Retry Page List
    val retry: () -> Unit?,

    val data: LiveData<R>?
)
