package com.jalnovan.androidx.bridge

import com.google.gson.annotations.SerializedName

/**
 * The answer of the node token service (an OAuth2 token response): the renewed node tokens.
 */
data class NewAccessTokenData(
    @SerializedName(value = "new_access_token", alternate = ["access_token"])
    val newAccessToken: String? = null,
    @SerializedName(value = "new_refresh_token", alternate = ["refresh_token"])
    val newRefreshToken: String? = null
)
