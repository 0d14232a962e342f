/*
 * Reads a reply holding only a nullable message string.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class GetCommentData(
    @SerializedName("message")
    val message: String?
)
