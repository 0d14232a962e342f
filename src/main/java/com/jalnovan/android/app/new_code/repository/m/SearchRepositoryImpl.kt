/*
 * Manages search keywords in two places: recent keywords stored on the server through ApiService,
 * and a local search history kept in SearchApiNodeDao. Each server call attaches the current
 * account's access token, formatted by NewAPIUtils, and returns the API's response stream. Local
 * writes are wrapped in Observable.fromCallable, so they run only on subscription, then flatMap
 * into a fresh select of the whole history. Callers therefore receive the updated list after a
 * save or delete rather than the write's own result.
 */
package com.jalnovan.android.app.new_code.repository.m

import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel
import com.jalnovan.android.app.new_code.data.source.SearchApiNodeDao
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultGetRecentModelData
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultRemoveRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSaveRecentModel
import com.jalnovan.android.app.new_code.repository.data.search_service.search.ResultSearchDataModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import io.reactivex.Observable

class SearchRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager,
    private val searchApiNodeDao: SearchApiNodeDao
) : SearchRepository {
    override fun getKeyword(): Observable<ResultGetRecentModel> {
        return apiService.getKeyword(NewAPIUtils.getAccessToken(accountManager.getAccessToken())).map { it }
    }

    override fun removeKeyword(
        deleteType: String,
        refId: String?
    ): Observable<ResultRemoveRecentModel> {
        // Only single-word deletion needs a reference id
        val nullCheckRefId = when {
            // With deleteType "word" a null refId throws NullPointerException here; any other
            // delete type sends an empty string as the id.
            deleteType == "word" -> refId!!
            else -> ""
        }
        return apiService.removeKeyword(
            NewAPIUtils.getAccessToken(accountManager.getAccessToken()),
            deleteType,
            nullCheckRefId
        )
    }

    override fun saveKeyword(resultGetRecentModelData: ResultGetRecentModelData): Observable<ResultSaveRecentModel> {
        // Room and global searches are not tied to a specific item id
        val refId = when (resultGetRecentModelData.type) {
            "search_room", "search_all" -> "0"
            else -> resultGetRecentModelData.id
        }
        // Only search_room entries send their keyword in this extra field: type search_all gives
        // refId "0" and an empty string here, while search_room gives refId "0" and the keyword
        // twice.
        val keyword = when (resultGetRecentModelData.type) {
            "search_room" -> resultGetRecentModelData.keyword
            else -> ""
        }
        return apiService.saveKeyword(
            NewAPIUtils.getAccessToken(accountManager.getAccessToken()),
            resultGetRecentModelData.keyword,
            refId,
            resultGetRecentModelData.type,
            keyword
        )
    }

    override fun getQuery(
        keyword: String,
        type: String,
        limit: String
    ): Observable<ResultSearchDataModel> {
        return apiService.getQuery(
            NewAPIUtils.getAccessToken(accountManager.getAccessToken()),
            keyword,
            type,
            limit
        ).map { it }
    }


    override fun removeHistoryKeyword(
        deleteType: String,
        refId: String?
    ): Observable<List<SearchApiNodeHistoryModel>> {
        // Mirrors removeKeyword locally: "word" deletes matching rows by refId, which must then be
        // non-null, and any other type clears the table.
        return if (deleteType == "word") {
            Observable.fromCallable { searchApiNodeDao.deleteByKeyword(refId!!) }
        } else {
            Observable.fromCallable { searchApiNodeDao.deleteAll() }
        }
            .flatMap {
                // Re-reading after the delete emits the remaining history instead of the delete's
                // return value.
                searchApiNodeDao.select().toObservable()
            }
    }

    override fun saveHistoryKeyword(resultGetRecentModelData: ResultGetRecentModelData): Observable<List<SearchApiNodeHistoryModel>> {
        return Observable.fromCallable {
            // Null extra3 and extra4 are stored as empty strings; the other fields are passed as
            // they are.
            searchApiNodeDao.insert(
                resultGetRecentModelData.id,
                resultGetRecentModelData.name,
                resultGetRecentModelData.keyword,
                resultGetRecentModelData.type,
                resultGetRecentModelData.extra1,
                resultGetRecentModelData.extra2,
                resultGetRecentModelData.extra3 ?: "",
                resultGetRecentModelData.extra4 ?: ""
            )
        }.flatMap {
            Observable.fromCallable {
                // Trimming runs after the insert, so the new row is already present when the DAO
                // prunes the history.
                searchApiNodeDao.trimHistory()
            }
        }.flatMap {
            searchApiNodeDao.select().toObservable()
        }
    }

    override fun getHistoryKeyword(): Observable<List<SearchApiNodeHistoryModel>> {
        // Reads only the local history; getKeyword is the server-side counterpart.
        return searchApiNodeDao.select().toObservable()
    }
}
