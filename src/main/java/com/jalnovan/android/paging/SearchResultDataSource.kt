/*
 * Each load posts its state to [networkState], and the first load also posts to [initialState].
 * The mapped page goes to the paging callback together with the next page number. On failure the
 * load stores itself in [retry]. The result total is read only from the first answer.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.response.SearchResultData
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.SearchResultItemMapperImpl
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.functions.Action

/**
 * The topics found for [query], keyed by page number ("1" first). A page with no topics ends the
 * list; an empty first page is an [EmptyListException]. [resultCount] holds the number of topics
 * the search found.
 */
class SearchResultDataSource(
    private val api: ResourceApi,
    private val mapper: SearchResultItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val query: String?
) : BasePageKeyedDataSource<String, Any>() {

    private val _resultCount = MutableLiveData<SearchResult.ResultCount>()
    val resultCount: LiveData<SearchResult.ResultCount> get() = _resultCount

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Any>) {
        compositeDisposable += api.search(query, FIRST_PAGE)
            // A first page with no topics is reported as an empty result, not as a list.
            .map { if (it.topics.isEmpty()) throw EmptyListException("", null) else it }
            .subscribeOn(schedulers.io())
            .doOnSubscribe {
                networkState.postValue(NetworkState.loading())
                initialState.postValue(NetworkState.loading())
            }
            .subscribe({ data ->
                retry = null
                // Later pages do not update the count, so it stays at what the first answer
                // reported.
                _resultCount.postValue(SearchResult.ResultCount(data.total))
                networkState.postValue(NetworkState.loaded())
                initialState.postValue(NetworkState.loaded())
                // An empty first page never gets this far, so the next key here is always "2".
                callback.onResult(mapper.map(data), null, nextPage(FIRST_PAGE, data))
            }, { error ->
                retry = Action { loadInitial(params, callback) }
                val state = NetworkState.error(error)
                networkState.postValue(state)
                initialState.postValue(state)
            })
    }

    /**
     * Unlike the first page, an empty later page is not an error. nextPage returns null, and the
     * list ends there.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Any>) {
        compositeDisposable += api.search(query, params.key)
            .subscribeOn(schedulers.io())
            .doOnSubscribe { networkState.postValue(NetworkState.loading()) }
            .subscribe({ data ->
                retry = null
                networkState.postValue(NetworkState.loaded())
                callback.onResult(mapper.map(data), nextPage(params.key, data))
            }, { error ->
                retry = Action { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(error))
            })
    }

    /**
     * Starts the search again from the first page.
     */
    fun refresh() {
        // The base invalidate clears the pending subscriptions before the source itself is
        // invalidated.
        invalidate()
    }

    /**
     * For example, page "1" with topics gives "2", and page "2" gives "3". A page with no topics
     * gives null. A key that is not a number counts as 1, so it also gives "2".
     */
    private fun nextPage(page: String, data: SearchResultData): String? =
        if (data.topics.isEmpty()) null else ((page.toIntOrNull() ?: 1) + 1).toString()

    companion object {
        // Used as the key of the first request and as the base of the first nextPage call.
        private const val FIRST_PAGE = "1"
    }
}
