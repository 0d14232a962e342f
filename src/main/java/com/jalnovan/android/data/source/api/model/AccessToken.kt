package com.jalnovan.android.data.source.api.model

import com.google.gson.annotations.SerializedName

/**
 * What an error with `has_acknowledge` asks the member to confirm before going on: the dialog's
 * texts, a link to read and the reference to send back.
 */
data class AccessToken(
    @SerializedName("code")
    val code: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("confirm_text")
    val confirmText: String?,
    @SerializedName("cancel_text")
    val cancelText: List<String>?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("reference")
    val reference: String?
)
