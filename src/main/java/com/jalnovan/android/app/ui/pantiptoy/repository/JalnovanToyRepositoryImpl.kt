/*
 * Implements the repository by wrapping the DAO's deleteAll in an Observable.
 */
package com.jalnovan.android.app.ui.pantiptoy.repository

import com.jalnovan.android.app.ui.pantiptoy.db.JalnovanToyDao
import io.reactivex.Observable

class JalnovanToyRepositoryImpl(private val dao: JalnovanToyDao) : JalnovanToyRepository {
    override fun clearAll(): Observable<Unit> {
        // deleteAll runs only when subscribed, on the subscriber's thread, and then emits once.
        return Observable.fromCallable { dao.deleteAll() }
    }
}
