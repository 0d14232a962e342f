package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The reply of an action that returns nothing but whether it worked.
 */
data class SuccessData(
    @SerializedName("result")
    val result: Boolean,
    @SerializedName("message")
    val message: String? = null
)
