package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** `avatar` is the picture the member has now (the default one). */
data class DeleteProfilePictureData(
    @SerializedName("avatar")
    val avatar: String?
)
