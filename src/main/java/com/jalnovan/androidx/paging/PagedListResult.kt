package com.jalnovan.androidx.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list with the state of its page loads ([networkState]) and of its first load
 * ([refreshState]); [refresh] reloads from the first page and [retry] repeats a failed load.
 */
class PagedListResult<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
