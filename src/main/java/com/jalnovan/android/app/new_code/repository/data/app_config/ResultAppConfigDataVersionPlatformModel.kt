/*
 * Per-platform feature switch holding the Android value, false when the key is absent.
 */
package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

data class ResultAppConfigDataVersionPlatformModel(
    @SerializedName("android")
    val android: Boolean = false
)
