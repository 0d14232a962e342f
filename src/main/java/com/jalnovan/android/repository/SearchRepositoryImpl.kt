/*
 * Builds a paged search result list from a new data-source factory for each query. It exposes the
 * current data source's network state, refresh state, result count, retry and refresh. Search
 * history lives in a local DAO: insert, remove and clear each run the write and then re-read the
 * whole history, so subscribers receive the updated list. Log entries go straight to the API.
 */
package com.jalnovan.android.repository

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.SearchDao
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.android.domain.repository.SearchRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.paging.SearchResultDataSourceFactory
import com.jalnovan.android.mapper.SearchResultItemMapperImpl
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable

class SearchRepositoryImpl(
    private val resourceApi: ResourceApi,
    private val dao: SearchDao,
    val mapper: SearchResultItemMapperImpl,
    val schedulers: RxSchedulers
) : SearchRepository {

    /**
     * Each call creates its own factory, so every query gets an independent paged list; a null
     * query is passed to the factory unchanged.
     */
    override fun search(query: String?): PagedListDataResult<Any, SearchResult.ResultCount> {
        val dataFactory = SearchResultDataSourceFactory(resourceApi, mapper, schedulers, query)

        // page size of the search result list
        val pagedList = LivePagedListBuilder(dataFactory, 10).build()

        // switchMap follows whichever data source the factory last published, so observers see the
        // state of the current source rather than an earlier one.
        val networkState = Transformations.switchMap(dataFactory.dataSource) {
            it.networkState
        }

        val refreshState = Transformations.switchMap(dataFactory.dataSource) {
            it.refreshState
        }

        // These lambdas read the source when they are invoked; if none exists yet the value is
        // null and nothing happens.
        val retry: () -> Unit = { dataFactory.dataSource.value?.retry() }
        val refresh: () -> Unit = { dataFactory.dataSource.value?.refresh() }

        val resultCount = Transformations.switchMap(dataFactory.dataSource) {
            it.resultCount
        }

        return PagedListDataResult(
            data = pagedList,
            networkState = networkState,
            refreshState = refreshState,
            retryFunction = retry,
            refreshFunction = refresh,
            info = resultCount
        )
    }

    override fun addLog(
        rowNo: String,
        topicId: String,
        commentId: String,
        results: List<String>,
        keyword: String
    ): Observable<SuccessData> {
        return resourceApi.addLog(rowNo, topicId, commentId, results, keyword)
    }

    override fun getHistories(): Observable<List<SearchHistory>> {
        return dao.select().toObservable()
    }

    override fun insert(query: String, type: Int): Observable<List<SearchHistory>> {
        // fromCallable defers the insert until subscription, and flatMap reads the history only
        // after the insert returns, so the emitted list includes the new entry.
        return Observable.fromCallable { dao.insert(query, type) }
            .flatMap { dao.select().toObservable() }
    }

    override fun remove(history: SearchHistory): Observable<List<SearchHistory>> {
        return Observable.fromCallable { dao.delete(history) }
            .flatMap { dao.select().toObservable() }
    }

    override fun clearAll(): Observable<List<SearchHistory>> {
        return Observable.fromCallable { dao.deleteAll() }
            .flatMap { dao.select().toObservable() }
    }
}
