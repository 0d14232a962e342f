/*
 * Declares fetching special event dialog data for a lastId string through an Observable.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.SpecialEventDialogData
import io.reactivex.Observable

interface SpecialEventRepository {
    fun getSpecialEvent(lastId: String): Observable<SpecialEventDialogData>
}
