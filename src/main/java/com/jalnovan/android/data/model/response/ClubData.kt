package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** Whether the member may comment in the topic. */
data class ClubData(
    @SerializedName("allowed")
    val isAllowed: Boolean
)
