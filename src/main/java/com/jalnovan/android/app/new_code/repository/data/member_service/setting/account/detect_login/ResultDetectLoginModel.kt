/*
 * Gson reads the sign-in methods reply into these classes. Data holds a password flag and an
 * Account with one optional entry per social provider, and those entries use the ResultFacebook
 * and ResultGoogle shapes.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login

import com.google.gson.annotations.SerializedName

/**
 * How the member can sign in: with a password and with which social accounts.
 */
data class ResultDetectLoginModel(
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
     * password defaults to false, so a reply that leaves it out reads as having no password.
     */
    data class Data(
        @SerializedName("account")
        val account: Account? = null,
        @SerializedName("password")
        val password: Boolean = false
    )

    /**
     * A provider that the reply leaves out stays null.
     */
    data class Account(
        @SerializedName("facebook")
        val facebook: ResultFacebook? = null,
        @SerializedName("google")
        val google: ResultGoogle? = null
    )
}
