/*
 * Holds an api_error's nullable code and its required message.
 */
package com.jalnovan.android.data.source.api.model

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String
)
