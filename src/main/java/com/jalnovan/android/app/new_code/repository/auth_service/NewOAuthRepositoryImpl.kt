/*
 * Implements the token contract against ApiService. Verification puts the account's current access
 * token in the API header, and the new-refresh exchange sends fixed grant and app values with the
 * given token. The full refresh builds an environment-specific URL and gathers device and client
 * fields from AppPreferences. It signs those fields with the injected key and a fresh nonce, then
 * sends the same values plus the signature, passing the service's result through unchanged.
 */
package com.jalnovan.android.app.new_code.repository.auth_service

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.utils.ApiHeaderUtils
import com.jalnovan.android.app.new_code.utils.GenerateNonceUtils
import com.jalnovan.android.app.new_code.utils.GenerateSignatureUtils
import com.jalnovan.android.setting.ServerEnvironment
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.bridge.AccessTokenData
import com.jalnovan.androidx.bridge.NewAccessTokenData
import io.reactivex.Observable
import java.util.HashMap

class NewOAuthRepositoryImpl(
    private val apiService: ApiService,
    private val accountManager: AccountManager,
    private val preferences: AppPreferences,
    private val signKey: ByteArray
) : NewOAuthRepository {
    /**
     * The access token is read when this method is called, not when the returned Observable is
     * subscribed.
     */
    override fun getVerifyToken(): Observable<ResultVerifyTokenModel> {
        return apiService
            .getVerifyToken(ApiHeaderUtils.getAPIHeader(accountManager.getAccessToken()))
            .map { it }
    }

    override fun newRefreshToken(newRefreshToken: String): Observable<NewAccessTokenData> {
        return apiService
            .newRefreshToken(
                grantType = "refresh_token",
                autAp = "tester",
                keyAp = "tester",
                refreshToken = newRefreshToken
            ).map { it }
    }

    override fun refreshToken(
        refreshToken: String,
        newRefreshToken: String,
        type: Int
    ): Observable<AccessTokenData> {
        // 1 = development, 2 = staging, anything else = production
        val refreshTokenUrl: String = ServerEnvironment.rebase(when {
            // Each branch calls currentEnvironment() again. For a value of 2, the first test fails
            // and the staging base is chosen, then rebased and suffixed with the token path.
            ServerEnvironment.currentEnvironment() == 1 -> "http://service.dev-board.example/"
            ServerEnvironment.currentEnvironment() == 2 -> "https://service-stg.board.example/"
            else -> "https://service.board.example/"
        }) + "oauth2/get_token_by_refresh_token"

        // Generated once and used both in the signed map and in the request, so the signature
        // covers exactly the nonce that is sent.
        val nonce = GenerateNonceUtils.generateNonce()

        // Each value is read once into a local, so the signed map and the request arguments cannot
        // differ.
        val deviceId: String = preferences.deviceId()
        val deviceType = "android"
        val deviceVersion: String = preferences.deviceVersion()
        val appVersion: String = preferences.appVersion()
        val clientId: String = preferences.clientId()
        val clientSecret: String = preferences.clientSecret()

        // All request fields are signed with signKey
        val signParams: MutableMap<String, String> = HashMap<String, String>()
        signParams.put("refresh_token", refreshToken)
        signParams.put("new_refresh_token", newRefreshToken)
        signParams.put("device_id", deviceId)
        signParams.put("device_os", deviceType)
        signParams.put("device_version", deviceVersion)
        signParams.put("app_version", appVersion)
        signParams.put("client_id", clientId)
        signParams.put("client_secret", clientSecret)
        signParams.put("nonce", nonce)
        val signature = GenerateSignatureUtils.sign(signParams, signKey)

        // Values are passed positionally, so this order must match the ApiService.refreshToken
        // parameters, with the signature last.
        return apiService
            .refreshToken(
                refreshTokenUrl,
                refreshToken,
                newRefreshToken,
                deviceId,
                deviceType,
                deviceVersion,
                appVersion,
                clientId,
                clientSecret,
                nonce,
                signature
            ).map { it }
    }
}
