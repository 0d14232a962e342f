package com.jalnovan.android.app.new_code.repository.data.model

import com.google.gson.annotations.SerializedName

/**
 * The state of an e-mail change: "success", "fail" or "disable".
 */
data class EmailStatusItem(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("message")
    val message: String? = null
)
