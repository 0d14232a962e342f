/*
 * Fetches the member profile by handing the access token, formatted by NewAPIUtils, to
 * ApiService.getProfile. Unlike the check-status call, no URL is built here, so the endpoint is
 * not chosen in this class.
 */
package com.jalnovan.android.app.new_code.repository.memberprofile

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.member_service.profile.ResultProfileModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.domain.account.AccountManager
import io.reactivex.Observable

class ProfileRepositoryImpl (
    private val apiService: ApiService,
    private val accountManager: AccountManager
) : ProfileRepository {

    override fun getProfile(): Observable<ResultProfileModel> {
        // The token is read from AccountManager when getProfile is called, not when the Observable
        // is subscribed.
        return apiService.getProfile(NewAPIUtils.getAccessToken(accountManager.accessToken))
            .map { values ->
                values
            }
    }
}
