package com.jalnovan.android.app.new_code.repository.data.search_service.search

import com.google.gson.annotations.SerializedName

/**
 * The member's recent searches, newest first.
 */
data class ResultGetRecentModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val list: List<ResultGetRecentModelData>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("code")
    val code: Int? = null
)
