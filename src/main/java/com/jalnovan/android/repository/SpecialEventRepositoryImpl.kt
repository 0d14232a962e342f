/*
 * Fetches special-event dialog data from the resource API, passing the given lastId through
 * unchanged and adding no caching or scheduling of its own.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.SpecialEventDialogData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.repository.SpecialEventRepository
import io.reactivex.Observable

class SpecialEventRepositoryImpl(
    private val resourceApi: ResourceApi
) : SpecialEventRepository {

    override fun getSpecialEvent(lastId: String): Observable<SpecialEventDialogData> {
        return resourceApi.getSpecialEvent(lastId)
    }
}
