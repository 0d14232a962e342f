package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.JalnovanPickEntity
/** A page of the "Jalnovan Pick" list; `after` is the key of the next page. */
data class PickData(
    @SerializedName("topics")
    val topics: List<JalnovanPickEntity>?,
    @SerializedName("after")
    val after: String?
)
