/*
 * Shows a member's paged forum topics and their loading and refresh states to the UI, with the use
 * case doing the loading. getData pushes new params into _params, and the mediator passes each new
 * value to the use case's execute. topics, networkState and refreshState each switch to the
 * matching LiveData inside the latest PagedListResult the resource emits. MediatorLiveData only
 * watches its sources while it is observed, so a load starts only once the UI observes one of
 * these three.
 */
package com.jalnovan.android.app.ui.member.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.usecase.member.forum.GetProfileTopicListUseCase
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListResult

class ProfileForumViewModel(
    private val getProfileTopicListUseCase: GetProfileTopicListUseCase
) : BaseViewModel() {

    private val _params = MutableLiveData<GetProfileTopicListUseCase.Params>()
    private val _resource: MediatorLiveData<PagedListResult<Any>> = getProfileTopicListUseCase.resource()

    val topics: LiveData<PagedList<Any>> = Transformations.switchMap(_resource) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(_resource) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(_resource) { it.refreshState }

    init {
        // Every new set of params triggers a new load in the use case
        _resource.addSource(_params) {
            getProfileTopicListUseCase.execute(it)
        }
    }

    fun getData(url: String, memberId: String?) {
        val newParams = GetProfileTopicListUseCase.Params(url, memberId)
        // Params are compared with equals, so asking again for the same url and member starts no
        // new load.
        if (_params.value == newParams) return

        _params.value = newParams
    }

    fun refresh() {
        // Before the resource has emitted a result, both refresh and retry do nothing.
        _resource.value?.refresh?.invoke()
    }

    fun retry() {
        _resource.value?.retry?.invoke()
    }
}
