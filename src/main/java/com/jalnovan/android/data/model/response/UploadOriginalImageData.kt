/*
 * The answer nests the URL under data; the Image type is reused by UploadOriginalImageData2.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** The uploaded (uncropped) profile picture. */
data class UploadOriginalImageData(
    @SerializedName("data")
    val data: Image
) {
    data class Image(
        @SerializedName("image_url")
        val imageUrl: String
    )
}
