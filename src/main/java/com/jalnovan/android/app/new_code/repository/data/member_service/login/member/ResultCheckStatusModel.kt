/*
 * Gson reads the member-status reply into these classes. Every constructor parameter has a
 * default, so keys missing from the reply keep false, 0 or null.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.login.member

import com.google.gson.annotations.SerializedName

/**
 * The member's standing: 1 fine, 0 banned, 2 or 3 reported.
 */
data class ResultCheckStatusModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Read-only alias that returns isSuccess unchanged, so callers may use either name.
     */
    val success: Boolean get() = isSuccess

    data class Data(
        @SerializedName("user_status")
        val userStatus: Int? = null,
        @SerializedName("status_message")
        val statusMessage: String? = null,
        @SerializedName("status_detail")
        val statusDetail: String? = null
    ) {
        /**
         * Both getters only forward statusMessage and statusDetail and hold no state of their own.
         */
        val userStatusMessage: String? get() = statusMessage

        val userStatusDetail: String? get() = statusDetail
    }
}
