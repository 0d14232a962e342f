/*
 * Implements AccountRepository by passing account lookup, reset-email and password-reset requests
 * straight to AccountApi. It returns the api's observables unchanged, with no caching or mapping.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.ResetPasswordData
import com.jalnovan.android.data.model.response.SearchAccountData
import com.jalnovan.android.data.model.response.SendResetPasswordEmailData
import com.jalnovan.android.data.source.api.AccountApi
import com.jalnovan.android.domain.repository.AccountRepository
import io.reactivex.Observable

class AccountRepositoryImpl(private val api: AccountApi) : AccountRepository {

    override fun searchAccount(username: String): Observable<SearchAccountData> {
        return api.searchAccount(username)
    }

    override fun sendResetPasswordEmail(username: String): Observable<SendResetPasswordEmailData> {
        return api.sendResetPasswordEmail(username)
    }

    override fun resetPassword(password: String, confirmPassword: String, token: String): Observable<ResetPasswordData> {
        // The api takes the token first, so the arguments are reordered here; keeping the
        // interface order would send the password where the token belongs.
        return api.resetPassword(token, password, confirmPassword)
    }

}
