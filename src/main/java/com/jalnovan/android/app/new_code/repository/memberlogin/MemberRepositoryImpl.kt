/*
 * Implements the member-login status check. It builds the endpoint URL from the configured API
 * base and a per-endpoint service version, then passes that URL and the current access token to
 * ApiService. The returned Observable is derived from ApiService's call, so its errors and
 * threading come from there.
 */
package com.jalnovan.android.app.new_code.repository.memberlogin

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.base.BaseConfig
import com.jalnovan.android.app.new_code.repository.data.member_service.login.member.ResultCheckStatusModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import io.reactivex.Observable

class MemberRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager,
    private val preferences: AppPreferences,
    private val notificationConfig: NotificationConfig
) : MemberRepository {
    override fun getCheckStatus(): Observable<ResultCheckStatusModel> {
        // The version segment is looked up in ConfigVersionUtils by CHECK_STATUS, so a version
        // change needs no edit here. getApiUrl() is joined without a separator, so it must already
        // end in one.
        val url = BaseConfig.getApiUrl() + "member-service/" +
                ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.CHECK_STATUS) + "/login/member/check_status"

        // The token is read from AccountManager when this method runs, so the request carries
        // whatever token is held at that moment.
        return apiService.getCheckStatus(
            url,
            NewAPIUtils.getAccessToken(accountManager.accessToken)
        ).map { values ->
            values
        }
    }
}
