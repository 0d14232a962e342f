/*
 * Reads the nullable message of a password-reset reply.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class ResetPasswordData(
    @SerializedName("message")
    val message: String?
)
