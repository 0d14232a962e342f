/*
 * Payload of the app config: the room list, feature switches and service paths, each null when
 * omitted.
 */
package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

data class ResultAppConfigDataModel(
    @SerializedName("forum")
    val forum: ResultAppConfigDataForumModel? = null,
    @SerializedName("version")
    val version: ResultAppConfigDataVersionModel? = null,
    @SerializedName("api")
    val api: ResultAppConfigDataApiModel? = null
)
