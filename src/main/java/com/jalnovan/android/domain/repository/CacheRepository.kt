/*
 * Declares one update call whose cache data arrives through an Observable.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.CacheData
import io.reactivex.Observable

interface CacheRepository {
    fun update() : Observable<CacheData>
}
