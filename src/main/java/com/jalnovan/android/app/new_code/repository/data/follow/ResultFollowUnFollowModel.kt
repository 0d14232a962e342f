package com.jalnovan.android.app.new_code.repository.data.follow

import com.google.gson.annotations.SerializedName

/**
 * Code 4000001: already followed; 4000002: already unfollowed.
 */
data class ResultFollowUnFollowModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
