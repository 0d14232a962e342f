package com.jalnovan.android.app.new_code.repository.data.search_service.search

import com.google.gson.annotations.SerializedName

/**
 * A search suggestion: a room, tag, club or member.
 */
data class ResultSearchDataModelData(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("type_name")
    val typeName: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("extra")
    val extra: String
)
