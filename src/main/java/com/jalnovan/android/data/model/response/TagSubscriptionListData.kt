package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.TagEntity
/** The tags the member follows. */
data class TagSubscriptionListData(
    @SerializedName("tags")
    val tags: List<TagEntity>?
)
