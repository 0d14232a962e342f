/*
 * Clears stored history: search history through the search DAO and visited-topic history through
 * the visited DAO. Each delete is wrapped in fromCallable, so it runs only when the returned
 * Observable is subscribed.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.source.room.SearchDao
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.repository.SettingRepository
import io.reactivex.Observable

class SettingRepositoryImpl(
    private val searchDao: SearchDao,
    private val visitedDao: VisitedDao
) : SettingRepository {

    override fun clearSearchHistory(): Observable<Unit> {
        return Observable.fromCallable { searchDao.deleteAll() }
    }

    override fun clearTopicHistory(): Observable<Unit> {
        return Observable.fromCallable { visitedDao.deleteAll() }
    }
}
