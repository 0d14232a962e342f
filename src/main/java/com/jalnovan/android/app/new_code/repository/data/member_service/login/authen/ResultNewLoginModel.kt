package com.jalnovan.android.app.new_code.repository.data.member_service.login.authen

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.response.AccessTokenData

/**
 * The reply to an e-mail sign-in.
 */
data class ResultNewLoginModel(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("errors")
    val errors: ResultErrorData? = null,
    @SerializedName("data")
    val data: AccessTokenData? = null
)
