package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** The cropped profile picture that is now the member's avatar. */
data class UploadOriginalImageData2(
    @SerializedName("data")
    val data: UploadOriginalImageData.Image
)
