package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.entity.SearchHistory
import com.jalnovan.android.data.model.response.SuccessData
import com.jalnovan.android.data.uimodel.SearchResult
import com.jalnovan.androidx.paging.PagedListDataResult
import io.reactivex.Observable

/**
 * Topic search (paged, with the number of results) and the search history kept on the device.
 * Each history change emits the whole history as it then stands.
 */
interface SearchRepository {
    fun search(query: String?): PagedListDataResult<Any, SearchResult.ResultCount>
    fun addLog(rowNo: String, topicId: String, commentId: String, results: List<String>, keyword: String): Observable<SuccessData>
    fun getHistories(): Observable<List<SearchHistory>>
    fun insert(query: String, type: Int): Observable<List<SearchHistory>>
    fun remove(history: SearchHistory): Observable<List<SearchHistory>>
    fun clearAll(): Observable<List<SearchHistory>>
}
