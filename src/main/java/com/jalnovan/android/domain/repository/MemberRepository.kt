/*
 * Declares two member lookups, image permission and member id, each delivered through its own
 * Observable.
 */
package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.ImagePermissionData
import com.jalnovan.android.data.model.response.MemberIdData
import io.reactivex.Observable

interface MemberRepository {
    fun getImagePermission(): Observable<ImagePermissionData>
    fun getMemberId(): Observable<MemberIdData>
}
