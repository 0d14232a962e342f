/*
 * Serves a paged pick list to the UI. The first initialLoad sets a trigger, the repository result
 * is built from it, and the list and both states switch onto that result's LiveData; refresh and
 * retry call its lambdas.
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

class PickViewModel(
    private val homeRepository: HomeRepository
) : BaseViewModel() {

    private val _initialLoad = MutableLiveData<Boolean>()

    // Requests the pick list from the repository once the initial load is triggered
    private val _pagedList: LiveData<PagedListResult<Any>> =
        Transformations.map(_initialLoad) { homeRepository.pickList() }

    val pickList: LiveData<PagedList<Any>> =
        Transformations.switchMap(_pagedList) { it.pagedList }

    val networkState: LiveData<NetworkState> =
        Transformations.switchMap(_pagedList) { it.networkState }

    val refreshState: LiveData<NetworkState> =
        Transformations.switchMap(_pagedList) { it.refreshState }

    fun initialLoad() {
        // Without this guard a repeat call would set the value again, rerun the map and request a
        // new list.
        if (_initialLoad.value == true) return
        _initialLoad.value = true
    }

    fun refresh() {
        // Skipped while no result exists yet, as before initialLoad.
        _pagedList.value?.refresh?.invoke()
    }

    fun retry() {
        _pagedList.value?.retry?.invoke()
    }
}
