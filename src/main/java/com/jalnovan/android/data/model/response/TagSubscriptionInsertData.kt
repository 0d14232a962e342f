/*
 * Reads the result flag of a tag subscribe reply.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class TagSubscriptionInsertData(
    @SerializedName("result")
    val result: Boolean
)
