/*
 * Turns email/password sign-in, social sign-in, account linking and logout into LoginApi calls,
 * adding device and app details read from AppPreferences on every call. Each method returns the
 * API's Observable unchanged, so errors and results reach the caller with no mapping or caching
 * here.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.AccessTokenData
import com.jalnovan.android.data.source.api.LoginApi
import com.jalnovan.android.data.source.api.LoginTestApi
import com.jalnovan.android.domain.repository.LoginRepository
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import io.reactivex.Observable

class LoginRepositoryImpl(
    private val loginApi: LoginApi,
    private val loginTestApi: LoginTestApi,
    private val preferences: AppPreferences,
    private val notificationConfig: NotificationConfig
) : LoginRepository {

    /**
     * Only this path sends the device type. The Facebook, Google and link methods send device id,
     * device name, OS version, app version and language, but not the type.
     */
    override fun login(email: String, password: String): Observable<AccessTokenData> {
        return loginApi.login(email, password, preferences.getDeviceId(), preferences.getDeviceName(), preferences.getDeviceType(), preferences.getOsVersion(), preferences.getAppVersion(), preferences.getLanguage())
    }

    /**
     * The nullable profile fields are passed on as given, with no checks here.
     */
    override fun loginFacebook(id: String?, email: String?, name: String?, link: String?): Observable<AccessTokenData> {
        return loginApi.loginFacebook(id, email, name, link, preferences.getDeviceId(), preferences.getDeviceName(), preferences.getOsVersion(), preferences.getAppVersion(), preferences.getLanguage())
    }

    override fun loginGoogle(id: String?, email: String?, name: String?, link: String?, token: String?): Observable<AccessTokenData> {
        return loginApi.loginGoogle(id, email, name, link, preferences.getDeviceId(), preferences.getDeviceName(), preferences.getOsVersion(), preferences.getAppVersion(), preferences.getLanguage())
    }

    override fun linkSocialAccount(email: String?, password: String?, type: String?): Observable<AccessTokenData> {
        return loginApi.linkSocialAccount(email, password, type, preferences.getDeviceId(), preferences.getDeviceName(), preferences.getOsVersion(), preferences.getAppVersion(), preferences.getLanguage())
    }

    /**
     * The caller-supplied access token goes with the Firebase token from NotificationConfig and
     * the stored device id.
     */
    override fun logout(accessToken: String): Observable<Any> {
        return loginApi.logout(accessToken, notificationConfig.getFirebaseToken(), preferences.getDeviceId())
    }
}
