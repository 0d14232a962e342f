/*
 * Reads the nullable pm_id returned when a private conversation is started.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class MessageNewPrivateData(
    @SerializedName("pm_id")
    val pmId: String?
)
