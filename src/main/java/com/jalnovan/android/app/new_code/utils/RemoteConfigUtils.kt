/*
 * Fetches Firebase Remote Config values and reports a flag, an authorization string and a URL to a
 * RemoteConfigUtilsInterface callback. fetchDiscount applies settings and XML defaults, then calls
 * getRemoteConfigEnable. That method starts a fetch whose listeners read four keys into locals and
 * pick which values to pass on. The one FirebaseRemoteConfig instance lives in the companion
 * object and is shared by every call.
 */
package com.jalnovan.android.app.new_code.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.setting.ServerEnvironment

class RemoteConfigUtils {

    companion object {
        /**
         * Obtained once, when the companion object is first initialised, and reused by every
         * fetch.
         */
        private var firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        private val FRIEBASE_REMOTE_CONFIG_ENABLE_KEY = "android_v_3_9_1"
        /**
         * The fetched long must equal this for the enabled branch to report true.
         */
        private val FRIEBASE_REMOTE_CONFIG_ENABLE = 1L
        private val FRIEBASE_REMOTE_STG_AUTHORIZATION_KEY = "stg_authorization"
        private val FRIEBASE_REMOTE_CONFIG_IS_CLOSE_ANDROID_KEY = "is_close_android"
        private val FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL_KEY = "is_close_url"
        /**
         * Used as the authorization argument whenever the fetched stg_authorization value is not
         * forwarded.
         */
        private val FRIEBASE_REMOTE_STG_AUTHORIZATION = ""
        private val FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL = null

        fun fetchDiscount(remoteConfigUtilsInterface: RemoteConfigUtilsInterface) {
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
            firebaseRemoteConfig.setConfigSettings(configSettings)

            // The getters fall back to these resource defaults for any key that has no active
            // fetched value.
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            getRemoteConfigEnable(remoteConfigUtilsInterface)

        }

        private fun getRemoteConfigEnable(remoteConfigUtilsInterface: RemoteConfigUtilsInterface) {
            // These locals are captured by the listener lambdas and overwritten by the complete
            // listener.
            var dataConfig: Long = 0
            var stgAuthorization = ""
            var closeAndroid = false
            var closeUrl = ""

            // The complete listener stores the fetched values, the success listener reports them
            firebaseRemoteConfig.fetch()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Activation makes the fetched values visible to the getters below; if the
                        // fetch is not successful, the getters return the previously active or
                        // default values.
                        firebaseRemoteConfig.activateFetched()
                    }
                    dataConfig = firebaseRemoteConfig.getLong(FRIEBASE_REMOTE_CONFIG_ENABLE_KEY)
                    stgAuthorization = firebaseRemoteConfig.getString(FRIEBASE_REMOTE_STG_AUTHORIZATION_KEY)
                    closeAndroid = firebaseRemoteConfig.getBoolean(FRIEBASE_REMOTE_CONFIG_IS_CLOSE_ANDROID_KEY)
                    closeUrl = firebaseRemoteConfig.getString(FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL_KEY)
                }
                .addOnSuccessListener {
                    // When is_close_android is true, the callback gets true and the fetched
                    // closeUrl, whatever the enable key holds.
                    if (!closeAndroid) {
                        if (dataConfig == FRIEBASE_REMOTE_CONFIG_ENABLE) {
                            // For example, with dataConfig 1, environment 2 and stgAuthorization
                            // "abc", the callback receives (true, "abc", null).
                            if (ServerEnvironment.environment == 2) {
                                remoteConfigUtilsInterface.onRemoteConfigResult(true, stgAuthorization, FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL)
                            } else {
                                remoteConfigUtilsInterface.onRemoteConfigResult(true, FRIEBASE_REMOTE_STG_AUTHORIZATION, FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL)
                            }
                        } else {
                            // The enable key is not 1, so the callback gets false, an empty
                            // authorization and a null URL.
                            remoteConfigUtilsInterface.onRemoteConfigResult(false, FRIEBASE_REMOTE_STG_AUTHORIZATION, FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL)
                        }
                    } else {
                        remoteConfigUtilsInterface.onRemoteConfigResult(true, FRIEBASE_REMOTE_STG_AUTHORIZATION, closeUrl)
                    }
                }
                .addOnCanceledListener {
                    remoteConfigUtilsInterface.onRemoteConfigResult(false, FRIEBASE_REMOTE_STG_AUTHORIZATION, FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL)
                }
                .addOnFailureListener {
                    remoteConfigUtilsInterface.onRemoteConfigResult(false, FRIEBASE_REMOTE_STG_AUTHORIZATION, FRIEBASE_REMOTE_CONFIG_IS_CLOSE_URL)
                }
        }

    }


}
