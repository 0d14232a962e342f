/*
 * Reads the result flag of a tag unsubscribe reply.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class TagSubscriptionDeleteData(
    @SerializedName("result")
    val result: Boolean
)
