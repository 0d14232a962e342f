/*
 * Gson reads only the answer's optional message field into this.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class UpdateReplyData(
    @SerializedName("message")
    val message: String?
)
