/*
 * Beyond the usual four fields, errors maps each key to a single message string and stays null
 * when the reply sends none.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password

import com.google.gson.annotations.SerializedName

data class ResultChangePasswordModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: String? = null,
    @SerializedName("errors")
    val errors: Map<String, String>? = null
)
