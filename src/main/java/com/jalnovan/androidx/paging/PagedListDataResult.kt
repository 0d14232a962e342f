package com.jalnovan.androidx.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list with the state of its page loads ([networkState]) and of its first load
 * ([refreshState]), one more value the source reports alongside ([itemCount]), and the
 * [refresh] and [retry] actions.
 */
class PagedListDataResult<T, R>(
    data: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    initialLoad: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val itemCount: LiveData<R>
) {
    val pagedList: LiveData<PagedList<T>> = data

    val refreshState: LiveData<NetworkState> = initialLoad

    companion object {
        /**
         * The same result from the parameter names the search source uses.
         */
        operator fun <T, R> invoke(
            data: LiveData<PagedList<T>>,
            networkState: LiveData<NetworkState>,
            refreshState: LiveData<NetworkState>,
            retryFunction: () -> Unit,
            refreshFunction: () -> Unit,
            info: LiveData<R>
        ): PagedListDataResult<T, R> =
            PagedListDataResult(data, networkState, refreshState, refreshFunction, retryFunction, info)
    }
}
