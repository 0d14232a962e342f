package com.jalnovan.android.app.ui.search.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.android.domain.repository.SearchRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.rxkotlin.plusAssign

/**
 * The topics that match a search, paged, with the number found; a tapped result is logged to the
 * server with the page of results it was picked from.
 */
class SearchResultViewModel(
    private val searchRepository: SearchRepository,
    private val thread: RxThread
) : BaseViewModel() {

    private val searchResult = MutableLiveData<PagedListDataResult<Any, SearchResult.ResultCount>>()

    val pagedList: LiveData<PagedList<Any>> = Transformations.switchMap(searchResult) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(searchResult) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(searchResult) { it.refreshState }
    val resultCount: LiveData<SearchResult.ResultCount> = Transformations.switchMap(searchResult) { it.itemCount }

    fun search(query: String) {
        searchResult.value = searchRepository.search(query)
    }

    fun refresh() {
        searchResult.value?.refresh?.invoke()
    }

    fun retry() {
        searchResult.value?.retry?.invoke()
    }

    /**
     * rowNo is the 1-based place of the result in the list; results are the topic ids of its page.
     */
    fun onTopicClicked(position: Int, topicId: String, commentNo: String?, topics: List<String>, query: String) {
        disposables += searchRepository.addLog((position + 1).toString(), topicId, commentNo ?: "", topics, query)
            .compose(thread.applyAsync())
            .subscribe({}, {})
    }
}
