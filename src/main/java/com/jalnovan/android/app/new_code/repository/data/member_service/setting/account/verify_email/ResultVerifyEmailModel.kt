/*
 * Unlike its sibling replies, data here is an EmailStatusItem object and not a string, so the
 * reply carries the status, the address and the message together.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_email

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.model.EmailStatusItem

data class ResultVerifyEmailModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: EmailStatusItem? = null
)
