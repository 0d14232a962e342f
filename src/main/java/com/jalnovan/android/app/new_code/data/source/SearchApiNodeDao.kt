package com.jalnovan.android.app.new_code.data.source

import com.jalnovan.android.app.new_code.data.model.SearchApiNodeHistoryModel
import io.reactivex.Maybe

/**
 * Recent searches of a guest. The newest [HISTORY_LIMIT] are kept and listed newest first.
 */
abstract class SearchApiNodeDao {

    abstract fun insert(api: SearchApiNodeHistoryModel)

    abstract fun clearAll()

    abstract fun deleteOld(remain: Int)

    abstract fun deleteByRefId(id: String?)

    abstract fun getHistories(limit: Int): Maybe<List<SearchApiNodeHistoryModel>>

    /**
     * Saves a recent entry as the newest; the same entry saved again moves to the top.
     */
    open fun insert(
        id: String,
        refId: String,
        title: String,
        type: String,
        avatar: String,
        typeTh: String,
        slug: String,
        url: String
    ) {
        insert(
            SearchApiNodeHistoryModel(
                0, id, refId, title, type, avatar, typeTh, slug, url, System.currentTimeMillis()
            )
        )
    }

    /** Removes the entry whose content id is [refId]. */
    open fun deleteByKeyword(refId: String) = deleteByRefId(refId)

    open fun deleteAll() = clearAll()

    open fun trimHistory() = deleteOld(HISTORY_LIMIT)

    open fun select(): Maybe<List<SearchApiNodeHistoryModel>> = getHistories(HISTORY_LIMIT)

    companion object {
        const val HISTORY_LIMIT = 10
    }
}
