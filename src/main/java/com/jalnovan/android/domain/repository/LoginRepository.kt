package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.AccessTokenData
import io.reactivex.Observable

/**
 * Sign-in by e-mail and password or by a social account, account linking and sign-out.
 */
interface LoginRepository {
    fun login(email: String, password: String): Observable<AccessTokenData>
    fun loginFacebook(id: String?, email: String?, name: String?, link: String?): Observable<AccessTokenData>
    fun loginGoogle(id: String?, email: String?, name: String?, link: String?, token: String?): Observable<AccessTokenData>
    fun linkSocialAccount(email: String?, password: String?, type: String?): Observable<AccessTokenData>
    fun logout(accessToken: String): Observable<Any>
}
