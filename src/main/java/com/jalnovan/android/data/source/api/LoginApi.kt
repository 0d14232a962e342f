package com.jalnovan.android.data.source.api

import com.google.gson.GsonBuilder
import com.jalnovan.android.data.model.response.AccessTokenData
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Sign-in and sign-out, signed form POSTs under OAUTH_URL (/oauth2/). No Authenticator: these
 * calls make the tokens rather than carry them (logout passes its token as a field). Each call
 * sends the device it is made from; paths and fields are the ones stubs/API.md sets down.
 */
open class LoginApi(client: OkHttpClient, baseUrl: HttpUrl, gsonBuilder: GsonBuilder, signKey: ByteArray) :
    BaseApi(client, baseUrl, gsonBuilder, signKey, null, null) {

    private fun node(): Boolean = BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()

    fun login(
        email: String, password: String, deviceId: String, deviceName: String, deviceType: String,
        osVersion: String, appVersion: String, language: String
    ): Observable<AccessTokenData> =
        callJson("login",
            device(Params().field("email", email).field("password", password).field("device_type", deviceType),
                deviceId, deviceName, osVersion, appVersion, language),
            AccessTokenData::class, node())

    fun loginFacebook(
        id: String?, email: String?, name: String?, link: String?, deviceId: String, deviceName: String,
        osVersion: String, appVersion: String, language: String
    ): Observable<AccessTokenData> =
        callJson("login_facebook", device(social(id, email, name, link), deviceId, deviceName, osVersion, appVersion, language),
            AccessTokenData::class, node())

    fun loginGoogle(
        id: String?, email: String?, name: String?, link: String?, deviceId: String, deviceName: String,
        osVersion: String, appVersion: String, language: String
    ): Observable<AccessTokenData> =
        callJson("login_google", device(social(id, email, name, link), deviceId, deviceName, osVersion, appVersion, language),
            AccessTokenData::class, node())

    /** Links the social account of the last need_add_meta answer for email to that member (type "facebook" or "google"). */
    fun linkSocialAccount(
        email: String?, password: String?, type: String?, deviceId: String, deviceName: String,
        osVersion: String, appVersion: String, language: String
    ): Observable<AccessTokenData> =
        callJson("link_social_account",
            device(Params().field("email", email).field("password", password).field("type", type),
                deviceId, deviceName, osVersion, appVersion, language),
            AccessTokenData::class, node())

    fun logout(accessToken: String, firebaseToken: String?, deviceId: String): Observable<Any> =
        callJson("logout",
            Params().field("access_token", accessToken).field("firebase_token", firebaseToken).field("device_id", deviceId),
            Any::class, node())

    private fun social(id: String?, email: String?, name: String?, link: String?): Params =
        Params().field("social_id", id).field("email", email).field("name", name).field("link", link)

    /** app_version itself is BaseApi's build number, so the app's version name goes as version_name. */
    private fun device(params: Params, deviceId: String, deviceName: String, osVersion: String, appVersion: String, language: String): Params =
        params.field("device_id", deviceId).field("device_name", deviceName).field("os_version", osVersion)
            .field("version_name", appVersion).field("language", language)
}
