package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/** A comment that matched a search; `id` is its comment number. */
data class SearchResultCommentEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("text")
    val text: String
)
