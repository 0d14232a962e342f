package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.manager.helper.ApiHelper
import com.jalnovan.android.domain.setting.NotificationConfig
import java.util.HashMap

class NewAPIUtils {
    companion object {
        fun getNewForceAPIHeader(bearer: String? = null) : String{
            var headerString = "Basic dGVzdGVyOnRlc3Rlcg=="
            if (bearer != null && bearer != "") {
                headerString = "Bearer $bearer"
            }
            return headerString
        }

        fun getNewOptionalAPIHeader() : String {
            return "Basic YXBwX2xvZ2luOmFEMUVERVhxejZmMncwa04="
        }

        fun getNewLoginAPIHeader() : String {
            return "Basic dGVzdGVyOnRlc3Rlcg=="
        }

        /** The guest header, for calls that need no member. */
        fun header(): String = getNewForceAPIHeader()

        /** The member's Bearer header, or the guest header when there is no token. */
        fun getAPIHeader(token: String? = null): String = getNewForceAPIHeader(token)

        fun getAccessToken(token: String?): String = getNewForceAPIHeader(token)

        fun getAuthorization(token: String?): String = getNewForceAPIHeader(token)

        fun getAuthHeader(token: String?): String = getNewForceAPIHeader(token)

        /** Sign-in is made with the app's own login credentials. */
        fun getLoginHeader(): String = getNewOptionalAPIHeader()

        /** The device sending the call, for login and logout. */
        fun getClientParams(preferences: AppPreferences, notificationConfig: NotificationConfig): Map<String, String> =
            getTrackingDevice(preferences, notificationConfig)

        /**
         * The device fields and a nonce, signed (HMAC-SHA256 with the API key) over exactly these
         * fields; the signature goes with them as "signature".
         */
        fun getSignedFields(preferences: AppPreferences, notificationConfig: NotificationConfig): Map<String, String> {
            val map = HashMap<String, String>()
            map["device_id"] = preferences.deviceId
            map["device_os"] = "android"
            map["device_version"] = preferences.deviceVersion
            map["app_version"] = preferences.appVersion
            map["nonce"] = GenerateNonceUtils.generateNonce()
            map["signature"] = GenerateSignatureUtils.sign(map, ApiHelper.getInstance().apiKey)
            return map
        }

        fun getTrackingDevice(preferences: AppPreferences, notificationConfig: NotificationConfig) : HashMap<String, String> {
            val map = HashMap<String, String>()
            map["tc"] = preferences.deviceId
            map["device_id"] =  preferences.deviceId
            map["device_os"] = "Android"
            map["device_version"] = preferences.deviceVersion
            map["device_brand"] = preferences.deviceBrand
            map["device_model"] = preferences.deviceModel
            map["app_version"] = preferences.appVersion
            map["register_token"] = notificationConfig.getFirebaseToken() ?: ""
            map["user_agent"] = preferences.userAgent

            return map
        }
    }
}
