package com.jalnovan.android.manager.helper

/**
 * Holds the key the API clients sign their requests with.
 */
class ApiHelper private constructor() {

    /**
     * The real key is not in the source; this placeholder stands in for it, as in the other
     * network module.
     */
    val apiKey: ByteArray = "API_HELPER_KEY_PLACEHOLDER".toByteArray()

    companion object {
        private val instance = ApiHelper()

        @JvmStatic
        fun getInstance(): ApiHelper = instance
    }
}
