/*
 * Signs in by building the versioned member-service login URL and passing it to the API service.
 * The call also carries the login headers, the credentials and client parameters drawn from
 * preferences and notification config. The API service's Observable goes back to the caller, with
 * each result passed through unchanged.
 */
package com.jalnovan.android.app.new_code.repository.login

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.base.BaseConfig
import com.jalnovan.android.app.new_code.repository.data.member_service.login.authen.ResultNewLoginModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig

import io.reactivex.Observable

class NewLoginRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager,
    private val preferences: AppPreferences,
    private val notificationConfig: NotificationConfig,
) : NewLoginRepository {
    /**
     * Credentials are forwarded exactly as given, with no blank or format check made here.
     */
    override fun getLogin(email: String, password: String): Observable<ResultNewLoginModel> {

        // LOGIN selects the configured version segment of the login path
        val url = BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.LOGIN) + "/login/authen"

        // The identity map leaves each emitted model as it is, and errors reach the subscriber
        // just as apiService.login emits them.
        return apiService.login(url, NewAPIUtils.getLoginHeader(), email, password, NewAPIUtils.getClientParams(preferences, notificationConfig)).map { it }
    }
}
