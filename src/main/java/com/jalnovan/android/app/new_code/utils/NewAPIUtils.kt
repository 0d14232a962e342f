package com.jalnovan.android.app.new_code.utils

import com.jalnovan.android.domain.setting.AppPreferences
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

        fun getTrackingDevice(preferences: AppPreferences, notificationConfig: NotificationConfig) : HashMap<String, String> {
            val map = HashMap<String, String>()
            map["tc"] = preferences.deviceId
            map["device_id"] =  preferences.deviceId
            map["device_os"] = "Android"
            map["device_version"] = preferences.deviceVersion
            map["device_brand"] = preferences.deviceBrand
            map["device_model"] = preferences.deviceModel
            map["app_version"] = preferences.appVersion
            map["register_token"] = notificationConfig.firebaseToken ?: ""
            map["user_agent"] = preferences.userAgent

            return map
        }
    }
}
