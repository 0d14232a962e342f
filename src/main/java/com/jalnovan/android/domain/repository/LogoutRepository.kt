/*
 * Declares a logout call whose success data arrives through an Observable.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.SuccessData
import io.reactivex.Observable

interface LogoutRepository {

    fun logout(): Observable<SuccessData>

}
