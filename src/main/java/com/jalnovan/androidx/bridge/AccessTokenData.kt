package com.jalnovan.androidx.bridge

import com.google.gson.annotations.SerializedName

/**
 * The answer of the token renewal by refresh token: whether it succeeded, and the renewed tokens
 * of both backends.
 */
data class AccessTokenData(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("new_access_token")
    val newAccessToken: String? = null,
    @SerializedName("new_refresh_token")
    val newRefreshToken: String? = null
)
