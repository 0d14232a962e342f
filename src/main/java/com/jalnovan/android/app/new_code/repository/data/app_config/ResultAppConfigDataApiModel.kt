/*
 * Service-path section of the app config; accountSetting holds the account-setting path versions.
 */
package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

data class ResultAppConfigDataApiModel(
    @SerializedName("account_setting")
    val accountSetting: ResultAppConfigDataApiAccountSettingModel? = null
)
