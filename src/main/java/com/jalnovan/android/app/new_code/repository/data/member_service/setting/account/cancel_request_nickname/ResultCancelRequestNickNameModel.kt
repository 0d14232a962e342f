/*
 * Has the same success, code, message and string data as the other account-setting replies, plus
 * ga_warning_type, which is read into gAWarningType and is null when absent.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_nickname

import com.google.gson.annotations.SerializedName

data class ResultCancelRequestNickNameModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("ga_warning_type")
    val gAWarningType: String? = null
)
