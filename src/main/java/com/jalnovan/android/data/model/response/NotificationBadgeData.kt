/*
 * Reads the badge number as a plain Int under the key count.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class NotificationBadgeData(
    @SerializedName("count")
    val count: Int
)
