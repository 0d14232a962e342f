/*
 * Reads follow_status as a non-null Int into followStatus.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class SubscribeTopicData(
    @SerializedName("follow_status")
    val followStatus: Int
)
