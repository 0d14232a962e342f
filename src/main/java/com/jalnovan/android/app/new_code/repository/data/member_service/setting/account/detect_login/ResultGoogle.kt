/*
 * Has the same shape as ResultFacebook and holds the linked Google account's token and e-mail.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login

import com.google.gson.annotations.SerializedName

data class ResultGoogle(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("email")
    val email: String? = null
)
