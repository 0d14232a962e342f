/*
 * Loads a paged "now" list from HomeRepository and exposes it with its network and refresh states
 * as LiveData. Setting _initialLoad makes the map call nowList(), and each public stream switches
 * to the matching field of that result. Refresh and retry use the current result, so they do
 * nothing until one exists.
 */
package com.jalnovan.android.app.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.repository.HomeRepository
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListResult

class NowViewModel(
    private val homeRepository: HomeRepository
) : BaseViewModel() {

    private val _initialLoad = MutableLiveData<Boolean>()

    private val _pagedList: LiveData<PagedListResult<Any>> =
        Transformations.map(_initialLoad) {
            homeRepository.nowList()
        }

    val nowList: LiveData<PagedList<Any>> =
        Transformations.switchMap(_pagedList) {
            it.pagedList
        }

    val networkState: LiveData<NetworkState> =
        Transformations.switchMap(_pagedList)
        {
            it.networkState
        }

    val refreshState: LiveData<NetworkState> =
        Transformations.switchMap(_pagedList)
        {
            it.refreshState
        }

    fun initialLoad() {
        // Returning early keeps a second call from setting the value again, which would re-run the
        // map and request a new list.
        if (_initialLoad.value == true) {
            return
        }
        else {
            _initialLoad.value = true
        }
    }

    fun refresh() {
        // The value is null before the first result is mapped, and the safe calls then skip the
        // refresh.
        _pagedList.value?.refresh?.invoke()
    }

    fun retry() {
        _pagedList.value?.retry?.invoke()
    }
}
