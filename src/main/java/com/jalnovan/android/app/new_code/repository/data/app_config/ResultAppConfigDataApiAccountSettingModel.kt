package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

/**
 * The version segment of each account-setting service path.
 */
data class ResultAppConfigDataApiAccountSettingModel(
    @SerializedName("acknowledge")
    val acknowledge: String? = null,
    @SerializedName("cancel_request_email")
    val cancelRequestEmail: String? = null,
    @SerializedName("cancel_request_nickname")
    val cancelRequestNickname: String? = null,
    @SerializedName("change_password")
    val changePassword: String? = null,
    @SerializedName("confirm_request_otp_email")
    val confirmRequestOtpEmail: String? = null,
    @SerializedName("get_detect_login")
    val detectLogin: String? = null,
    @SerializedName("request_otp_email")
    val requestOtpEmail: String? = null,
    @SerializedName("request_nickname")
    val requestNickname: String? = null,
    @SerializedName("resend_request_otp_email")
    val resendRequestOtpEmail: String? = null,
    @SerializedName("set_password")
    val setPassword: String? = null,
    @SerializedName("list_status")
    val listStatus: String? = null,
    @SerializedName("verify_email")
    val verifyEmail: String? = null,
    @SerializedName("verify_nickname")
    val verifyNickname: String? = null,
    @SerializedName("logout")
    val logout: String? = null,
    @SerializedName("check_status")
    val checkStatus: String? = null,
    @SerializedName("login")
    val login: String? = null
)
