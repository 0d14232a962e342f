package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** `data` is the (masked) e-mail address the reset link goes to. */
data class SearchAccountData(
    @SerializedName("data")
    val data: String?
)
