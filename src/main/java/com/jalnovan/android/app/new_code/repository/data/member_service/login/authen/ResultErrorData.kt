/*
 * Gson fills this from the "errors" object of a sign-in reply; a field stays null when the reply
 * raises no problem with it.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.login.authen

import com.google.gson.annotations.SerializedName

/**
 * Why the e-mail or the password was refused.
 */
data class ResultErrorData(
    @SerializedName("email")
    val email: Error? = null,
    @SerializedName("password")
    val password: Error? = null
) {
    /**
     * Wraps one message string, which is null when the reply gives none.
     */
    data class Error(
        @SerializedName("message")
        val message: String? = null
    )
}
