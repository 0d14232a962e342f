/*
 * Reply with success, code, message and a string data field. Absent keys keep false, 0 and null.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_nickname

import com.google.gson.annotations.SerializedName

data class ResultVerifyNickNameModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null
)
