/*
 * Signs the current account out by reading its access token and building the versioned
 * member-service logout URL. It then calls the API service with an auth header made from that
 * token and with client parameters. The resulting Observable is returned, and each result passes
 * through unchanged.
 */
package com.jalnovan.android.app.new_code.repository.logout

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.base.BaseConfig
import com.jalnovan.android.app.new_code.repository.data.member_service.ResultLogoutModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig

import io.reactivex.Observable

class LogoutRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager,
    private val preferences: AppPreferences,
    private val notificationConfig: NotificationConfig
) : LogoutRepository {

    override fun logout(): Observable<ResultLogoutModel> {

        // The token is read when logout() is called, not when the Observable is subscribed, so a
        // token changed in between is not seen.
        val accsessToken = accountManager.getAccessToken()

        // LOGOUT selects the configured version segment of the logout path
        val endpointUrl = BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.LOGOUT) + "/logout"

        return apiService.logout(endpointUrl, NewAPIUtils.getAuthHeader(accsessToken), NewAPIUtils.getClientParams(preferences, notificationConfig)).map { it }
    }
}
