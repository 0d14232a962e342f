package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.ResetPasswordData
import com.jalnovan.android.data.model.response.SearchAccountData
import com.jalnovan.android.data.model.response.SendResetPasswordEmailData
import io.reactivex.Observable

/**
 * The forgotten-password flow: find the account, mail a reset link, set the new password.
 */
interface AccountRepository {
    fun searchAccount(username: String): Observable<SearchAccountData>
    fun sendResetPasswordEmail(username: String): Observable<SendResetPasswordEmailData>
    fun resetPassword(password: String, confirmPassword: String, token: String): Observable<ResetPasswordData>
}
