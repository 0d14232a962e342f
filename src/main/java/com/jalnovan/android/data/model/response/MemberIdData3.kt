package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** The reply to a report or a deleted comment. */
data class MemberIdData3(
    @SerializedName("id")
    val id: String?,
    @SerializedName("message")
    val message: String?
)
