package com.jalnovan.android.data.source.room

import com.jalnovan.android.data.model.entity.SearchHistory
import io.reactivex.Maybe

abstract class SearchDao {

    abstract fun insertSearchHistory(searchHistory: SearchHistory)

    abstract fun delete(searchHistory: SearchHistory)

    abstract fun deleteAll()

    /** Newest first. */
    abstract fun getRecentSearches(limit: Int): Maybe<List<SearchHistory>>

    /**
     * Stores a search of the given type as the newest entry; the same query and type searched
     * again replaces its old row.
     */
    open fun insert(query: String, type: Int) {
        insertSearchHistory(SearchHistory(0, query, type, System.currentTimeMillis()))
    }

    open fun select(): Maybe<List<SearchHistory>> = getRecentSearches(HISTORY_LIMIT)

    companion object {
        const val HISTORY_LIMIT = 10
    }
}
