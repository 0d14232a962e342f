/*
 * Declares the token operations, each returned as an RxJava Observable: verifying the current
 * access token, exchanging a new refresh token, and a refresh taking both refresh tokens plus an
 * integer type.
 */
package com.jalnovan.android.app.new_code.repository.auth_service

import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.androidx.bridge.AccessTokenData
import com.jalnovan.androidx.bridge.NewAccessTokenData
import io.reactivex.Observable

interface NewOAuthRepository {
    fun getVerifyToken(): Observable<ResultVerifyTokenModel>
    fun newRefreshToken(newRefreshToken: String): Observable<NewAccessTokenData>
    fun refreshToken(
        refreshToken: String,
        newRefreshToken: String,
        type: Int
    ): Observable<AccessTokenData>
}
