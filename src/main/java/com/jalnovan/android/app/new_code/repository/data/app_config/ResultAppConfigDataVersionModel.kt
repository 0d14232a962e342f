package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

/**
 * Feature switches, each on or off.
 */
data class ResultAppConfigDataVersionModel(
    @SerializedName("sprint7")
    val sprint7: Boolean = false,
    @SerializedName("sprint8")
    val sprint8: Boolean = false,
    @SerializedName("sprint11_12")
    val sprint11_12: Boolean = false,
    @SerializedName("sprint13_y2020_1_2_3_y2021")
    val sprint13_y2020_1_2_3_y2021: Boolean = false,
    @SerializedName("sprint4_y2021")
    val sprint4_y2021: Boolean = false,
    @SerializedName("login_by_email_node")
    val loginByEmailNode: ResultAppConfigDataVersionPlatformModel? = null,
    @SerializedName("search_box")
    val searchBox: ResultAppConfigDataVersionPlatformModel? = null
)
