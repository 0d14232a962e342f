package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.CacheEntity
import io.reactivex.Maybe

interface CachedDao {

    /** Seeds row 1; an existing row is kept. */
    fun insert(cached: CacheEntity)

    /** Sets the non-empty versions on row 1. */
    fun update(room: String?, tag: String?, club: String?)

    fun get(): Maybe<CacheEntity>
}
