package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.TagEntity
/** The tags of a room. */
data class TagData(
    @SerializedName("tags")
    val tags: List<TagEntity>
)
