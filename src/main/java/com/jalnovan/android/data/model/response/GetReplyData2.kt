/*
 * Reads a reply whose one field is a non-null result flag.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class GetReplyData2(
    @SerializedName("result")
    val result: Boolean
)
