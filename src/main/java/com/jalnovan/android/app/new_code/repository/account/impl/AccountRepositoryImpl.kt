/*
 * Turns account-setting requests into ApiService calls and returns each response as an RxJava
 * Observable of its result model. Each method builds an endpoint URL from BaseConfig's API base,
 * the "member-service/" prefix, a version segment that ConfigVersionUtils picks per endpoint key,
 * and a fixed settings path. Every call that path takes an authorization value built from the
 * stored access token. Calls that change account state also carry signed fields built from the
 * shared preferences and notification config. Acknowledgement alone can switch, behind version
 * flags, to a separate host whose query is signed locally with signKey.
 */
package com.jalnovan.android.app.new_code.repository.account.impl

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.base.BaseConfig
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.acknowledge.ResultAcknowledgeModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_email.ResultCancelRequestEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_nickname.ResultCancelRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.confirm_request_otp_email.ResultConfirmRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultDetectLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.list_status.ResultListStatusLoginModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_nickname.ResultRequestNickNameModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.request_otp_email.ResultRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.resend_request_otp_email.ResultResendRequestOtpEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_email.ResultVerifyEmailModel
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_nickname.ResultVerifyNickNameModel
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.GenerateNonceUtils
import com.jalnovan.android.app.new_code.utils.GenerateSignatureUtils
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import io.reactivex.Observable
import java.util.HashMap

/**
 * Repository backed by ApiService; accountManager supplies the tokens, preferences and
 * notificationConfig feed the signed fields and app version, and signKey is read only by the older
 * acknowledge branch.
 */
class AccountRepositoryImpl(private val apiService: ApiService,
                            private val accountManager: AccountManager,
                            private val preferences: AppPreferences,
                            private val notificationConfig: NotificationConfig,
                            private val signKey: ByteArray
) : AccountRepository {

    /**
     * Read-only call: it sends the authorization but no signed fields, and the result model is
     * emitted unchanged by the identity map.
     */
    override fun getListStatus(): Observable<ResultListStatusLoginModel> {
        // The version segment is looked up per endpoint key, so changing GET_LIST_STATUS's entry
        // in ConfigVersionUtils moves only this endpoint.
        return apiService.getListStatus(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_LIST_STATUS) + "/settings/account/list_status",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()))
                .map { result ->
                    result
                }
    }

    /**
     * Sends the candidate email with the authorization only, without signed fields.
     */
    override fun getVerifyEmail(email: String): Observable<ResultVerifyEmailModel> {
        return apiService.getVerifyEmail(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_VERIFY_EMAIL) + "/settings/account/verify_email",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), email)
                .map { result ->
                    result
                }
    }

    /**
     * Like getVerifyEmail, but sends the nickname under the GET_VERIFY_NICKNAME version key.
     */
    override fun getVerifyNickName(nickName: String): Observable<ResultVerifyNickNameModel> {
        return apiService.getVerifyNickName(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_VERIFY_NICKNAME) + "/settings/account/verify_nickname",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), nickName)
                .map { result ->
                    result
                }
    }

    /**
     * Authorization-only call; its path ends in get_detect_login, unlike the other paths, which
     * match their key names.
     */
    override fun getDetectLogin(): Observable<ResultDetectLoginModel> {
        return apiService.getDetectLogin(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_DETECT_LOGIN) + "/settings/account/get_detect_login",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()))
                .map { result ->
                    result
                }
    }

    /**
     * The two verifyMember values and the email go in this order ahead of the signed fields, which
     * NewAPIUtils builds fresh on each call from preferences and notificationConfig.
     */
    override fun getRequestOtpEmail(verifyMemberType: String, verifyMemberAuthen: String, email: String): Observable<ResultRequestOtpEmailModel> {
        return apiService.getRequestOtpEmail(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_REQUEST_OTP_EMAIL) + "/settings/account/request_otp_email",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), verifyMemberType, verifyMemberAuthen, email,
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * Same argument order as getRequestOtpEmail, with the nickname in place of the email.
     */
    override fun getRequestNickName(verifyMemberType: String, verifyMemberAuthen: String, nickName: String): Observable<ResultRequestNickNameModel> {
        return apiService.getRequestNickName(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_REQUEST_NICKNAME) + "/settings/account/request_nickname",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), verifyMemberType, verifyMemberAuthen, nickName,
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * Takes no input of its own; it sends only the authorization and the signed fields.
     */
    override fun getResendRequestOtpEmail(): Observable<ResultResendRequestOtpEmailModel> {
        return apiService.getResendRequestOtpEmail(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_RESEND_REQUEST_OTP_EMAIL) + "/settings/account/resend_request_otp_email",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()),
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * Same shape as the resend call, under the GET_CANCEL_REQUEST_EMAIL version key.
     */
    override fun getCancelRequestEmail(): Observable<ResultCancelRequestEmailModel> {
        return apiService.getCancelRequestEmail(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_CANCEL_REQUEST_EMAIL) + "/settings/account/cancel_request_email",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()),
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * The arguments go to ApiService as otpCode then referenceCode, the reverse of this method's
     * parameter order, so keep both orders in mind when editing either signature.
     */
    override fun getConfirmRequestOtpEmail(referenceCode: String, otpCode: String): Observable<ResultConfirmRequestOtpEmailModel> {
        return apiService.getConfirmRequestOtpEmail(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_CONFIRM_REQUEST_OTP_EMAIL) + "/settings/account/confirm_request_otp_email",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), otpCode, referenceCode,
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * Nickname counterpart of getCancelRequestEmail, with the same
     * authorization-plus-signed-fields shape.
     */
    override fun getCancelRequestNickName(): Observable<ResultCancelRequestNickNameModel> {
        return apiService.getCancelRequestNickName(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_CANCEL_REQUEST_NICKNAME) + "/settings/account/cancel_request_nickname",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()),
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * The old, new and confirmation passwords are passed in that order, followed by the signed
     * fields.
     */
    override fun getChangePassword(oPassword: String, nPassword: String, cPassword: String): Observable<ResultChangePasswordModel> {
        return apiService.getChangePassword(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_CHANGE_PASSWORD) + "/settings/account/change_password",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), oPassword, nPassword, cPassword,
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * Differs from getChangePassword only in dropping the old password and using the set_password
     * path; it emits the same ResultChangePasswordModel.
     */
    override fun getSetPassword(nPassword: String, cPassword: String): Observable<ResultChangePasswordModel> {
        return apiService.getSetPassword(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_SET_PASSWORD) + "/settings/account/set_password",
                NewAPIUtils.getAuthorization(accountManager.getAccessToken()), nPassword, cPassword,
                NewAPIUtils.getSignedFields(preferences, notificationConfig))
                .map { result ->
                    result
                }
    }

    /**
     * The Sprint4_y2021 flag picks the branch; when it is on, the member-service endpoint is
     * called with the authorization and logId, and nothing is signed here.
     */
    override fun getAcknowledge(logId: Int): Observable<ResultAcknowledgeModel> {
        if (ConfigVersionUtils.getSprint4_y2021()) {
            return apiService.getAcknowledge(BaseConfig.getApiUrl() + "member-service/" + ConfigVersionUtils.getAccountSettingService(ConfigVersionUtils.GET_ACKNOWLEDGE) + "/settings/account/acknowledge",
                    NewAPIUtils.getAuthorization(accountManager.getAccessToken()), logId)
                    .map { result ->
                        result
                    }
        } else {
            // Older endpoint: query parameters are signed with signKey
            val apiUrl = ServerEnvironment.rebase(when {
                // The environment code selects the base: 1 and 2 each have their own host, and any
                // other value falls to the default; rebase then adjusts it before the action path
                // is appended.
                ServerEnvironment.getEnvironment() == 1 -> "http://service.dev.forum.example/"
                ServerEnvironment.getEnvironment() == 2 -> "https://service-stg.forum.example/"
                else -> "https://service.forum.example/"
            }) + "off45pt/send_acknowledge_message"
            // The action is just the log id as text, so logId 42 becomes "42" in both the
            // signature and the query.
            val action = "" + logId.toString()
            // The guest token is the default; the bridge flag below swaps in the access token, and
            // the chosen token is the one both signed and sent.
            var access_token = accountManager.getGuestToken()

                // The same bridge flag is checked again at the return below, so the token choice
                // and the request shape follow the same setting.
                if (BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()) {
                    access_token = accountManager.getAccessToken()
                }

            // A new nonce is drawn for each call, and the identical value must appear in both the
            // signed map and the request.
            val nonce = GenerateNonceUtils.generateNonce()
            val app_version = preferences.getAppVersion()
            // The five entries here are exactly what the signature covers, so any value changed in
            // the request must also change here or the signature will not match.
            val signParams: MutableMap<String, String> = HashMap()
            signParams["action"] = action
            signParams["access_token"] = access_token
            signParams["nonce"] = nonce
            signParams["device_os"] = "android"
            signParams["app_version"] = app_version

            // GenerateSignatureUtils signs the map with signKey, and the resulting string goes out
            // as the last query value.
            val signature: String = GenerateSignatureUtils.sign(signParams, signKey)

            // When the bridge flag is on, an extra "node" argument is sent ahead of the signed
            // values; it is not part of the signature.
            if (BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()) {
                return apiService.getAcknowledge(apiUrl, "node",
                        action, access_token, nonce,
                        "android", app_version, signature)
                        .map { result ->
                            result
                        }
            } else {
                // With the flag off, the call sends the same signed values with the guest token
                // and no "node" argument.
                return apiService.getAcknowledge(apiUrl,
                        action, access_token, nonce,
                        "android", app_version, signature)
                        .map { result ->
                            result
                        }
            }
        }
    }


}
