/*
 * Here the URL sits at the answer's top level and may be null.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class UploadProfileImageData(
    @SerializedName("image_url")
    val imageUrl: String?
)
