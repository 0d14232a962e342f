/*
 * Defines sign-out with no arguments, emitting the server's logout result as an Observable.
 */
package com.jalnovan.android.app.new_code.repository.logout

import com.jalnovan.android.app.new_code.repository.data.member_service.ResultLogoutModel

import io.reactivex.Observable

interface LogoutRepository {
    fun logout(): Observable<ResultLogoutModel>
}
