package com.jalnovan.android.app.new_code.repository.data.auth

import com.google.gson.annotations.SerializedName

/**
 * Whether the access token is still valid.
 */
data class ResultVerifyTokenModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
