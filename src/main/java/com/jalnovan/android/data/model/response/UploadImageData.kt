package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** `uploadResult` is the id of the picture on the server, sent with the post. */
data class UploadImageData(
    @SerializedName("upload_result")
    val uploadResult: String?
)
