package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

/**
 * The app configuration: which features are on and the service paths.
 */
data class ResultAppConfigModel(
    @SerializedName("status")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: ResultAppConfigDataModel? = null
)
