package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.JalnovanPickEntity
/** A page of the "now" list; `nextCursor` is the key of the next page. */
data class NowData(
    @SerializedName("topics")
    val topics: List<JalnovanPickEntity>?,
    @SerializedName("next_cursor")
    val nextCursor: String?
)
