package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A topic that matched a search, with the comments of it that matched.
 */
data class SearchResultTopicEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("tags")
    val tags: List<String>?,
    @SerializedName("comments")
    val comments: List<SearchResultCommentEntity>?
)
