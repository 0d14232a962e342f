package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The author of a topic as a list item shows it: id, name, avatar and badges.
 */
data class AuthorEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val imgUrl: String?,
    @SerializedName("badges")
    val imageUrl: List<String>?
) {
    fun a(): String = id

    fun b(): String? = name

    fun c(): String? = imgUrl

    fun d(): List<String>? = imageUrl
}
