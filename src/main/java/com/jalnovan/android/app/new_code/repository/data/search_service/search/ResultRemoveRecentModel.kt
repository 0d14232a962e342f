/*
 * Reply that holds only a success flag, which defaults to false, and an optional message.
 */
package com.jalnovan.android.app.new_code.repository.data.search_service.search

import com.google.gson.annotations.SerializedName

data class ResultRemoveRecentModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null
)
