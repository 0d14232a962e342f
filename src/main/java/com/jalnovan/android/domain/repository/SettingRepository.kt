package com.jalnovan.android.domain.repository

import io.reactivex.Observable

/**
 * Clears what the device remembers: the search history and the visited topics.
 */
interface SettingRepository {
    fun clearSearchHistory(): Observable<Unit>
    fun clearTopicHistory(): Observable<Unit>
}
