/*
 * Chooses the API and ads base URLs once, when the companion object is first used, from the
 * environment code, passes each through ServerEnvironment.rebase, and serves the stored results
 * through two getters.
 */
package com.jalnovan.android.app.new_code.base

import com.jalnovan.android.setting.ServerEnvironment

class BaseConfig {

    companion object {
        private val apiUrl: String
        private val adsUrl: String

        init {
            val serverEnvironment = when (ServerEnvironment.getEnvironment()) {
                1 -> "http://authen.dev-forum.example/api/"
                2 -> "https://authen-stg.forum.example/api/"
                else -> "https://forum.example/api/"
            }
            apiUrl = ServerEnvironment.rebase(serverEnvironment)

            val adsUrl = when (ServerEnvironment.getEnvironment()) {
                // Codes 1 and 2 share this ads URL even though their API URLs differ, and any
                // other code falls to the last branch.
                1, 2 -> "http://service.dev-forum.example/off45pt/get_room_ads"
                else -> "https://ads.forum.example/api.php"
            }
            this.adsUrl = ServerEnvironment.rebase(adsUrl)

        }

        fun getApiUrl(): String {
            return this.apiUrl
        }

        fun getAdsUrl(): String {
            return this.adsUrl
        }
    }

}
