/*
 * Exposes paged forum topics for one club id at a time. Setting clubId maps to a fresh repository
 * load, and each derived LiveData switches to that load's own stream, so observers always follow
 * the latest club. refresh and retry act on whichever load is current.
 */
package com.jalnovan.android.app.ui.club.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.domain.repository.ClubRepository
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListDataResult

/**
 * View model for managing club forum.
 */
class ClubForumViewModel constructor(private val clubRepository: ClubRepository) : BaseViewModel() {

    val clubId = MutableLiveData<String>()
    val results: LiveData<PagedListDataResult<Any, String>> = Transformations
        .map(clubId) { clubRepository.loadTopics(it, null) }
    val clubName: LiveData<String> = Transformations.switchMap(results) { it.itemCount }
    val topics: LiveData<PagedList<Any>> = Transformations.switchMap(results) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(results) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(results) { it.refreshState }

    /**
     * Skips an unchanged id so re-entering the same club does not start a new load and reset the
     * list.
     */
    fun loadData(clubId: String) {
        if (this.clubId.value == clubId) {
            return
        }
        this.clubId.value = clubId
    }

    fun refresh() {
        // Does nothing until a club id is set and results is observed, since only then does it
        // hold a load.
        results.value?.refresh?.invoke()
    }

    fun retry() {
        results.value?.retry?.invoke()
    }

}
