package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The tokens a sign-in returns. On the newer sign-in `status` tells how it went (1-3 signed in,
 * 0 refused with `message`).
 */
data class AccessTokenData(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
