/*
 * Response of the announcement call: a success flag and the room announcements, null when absent.
 */
package com.jalnovan.android.app.new_code.repository.data.announce

import com.google.gson.annotations.SerializedName

data class ResultAnnounceModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultDataModel>? = null
)
