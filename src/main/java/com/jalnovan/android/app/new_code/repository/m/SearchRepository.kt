/*
 * Server recents and suggestions come back as the Result* reply models, while the device-side
 * history calls emit a list of SearchApiNodeHistoryModel from get, save and remove alike. Both
 * save calls take a full ResultGetRecentModelData, and both remove calls take a delete type with
 * an optional id.
 */
package com.jalnovan.android.app.new_code.repository.m

import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultRemoveRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSaveRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSearchDataModel
import io.reactivex.Observable

/**
 * Search suggestions and recent searches: a member's recents are kept by the server, a guest's
 * on the device (the *HistoryKeyword calls).
 */
interface SearchRepository {
    fun getKeyword(): Observable<ResultGetRecentModel>
    /**
     * refId may be null, and deleteType is passed as a plain string.
     */
    fun removeKeyword(deleteType: String, refId: String?): Observable<ResultRemoveRecentModel>
    fun saveKeyword(resultGetRecentModelData: ResultGetRecentModelData): Observable<ResultSaveRecentModel>
    /**
     * keyword, type and limit are all passed as strings, limit included.
     */
    fun getQuery(keyword: String, type: String, limit: String): Observable<ResultSearchDataModel>
    fun removeHistoryKeyword(deleteType: String, refId: String?): Observable<List<SearchApiNodeHistoryModel>>
    /**
     * Unlike saveKeyword, this returns the device-side history list and not a save reply.
     */
    fun saveHistoryKeyword(resultGetRecentModelData: ResultGetRecentModelData): Observable<List<SearchApiNodeHistoryModel>>
    fun getHistoryKeyword(): Observable<List<SearchApiNodeHistoryModel>>
}
