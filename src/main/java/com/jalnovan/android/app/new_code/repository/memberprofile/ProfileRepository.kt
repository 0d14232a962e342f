/*
 * Declares a single member profile lookup whose result arrives as an RxJava Observable.
 */
package com.jalnovan.android.app.new_code.repository.memberprofile

import com.jalnovan.android.app.new_code.repository.data.member_service.profile.ResultProfileModel
import io.reactivex.Observable

interface ProfileRepository {
    fun getProfile() : Observable<ResultProfileModel>
}
