/*
 * Holds only the answer's optional message field; it may be null.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class UpdateCommentData(
    @SerializedName("message")
    val message: String?
)
