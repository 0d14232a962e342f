/*
 * Defines sign-in by email and password, emitting the server's login result as an Observable.
 */
package com.jalnovan.android.app.new_code.repository.login

import com.jalnovan.android.app.new_code.repository.data.member_service.login.authen.ResultNewLoginModel

import io.reactivex.Observable

interface NewLoginRepository {
    fun getLogin(email: String, password: String): Observable<ResultNewLoginModel>
}
