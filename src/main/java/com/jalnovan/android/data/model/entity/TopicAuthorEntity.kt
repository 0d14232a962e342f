package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The author of a topic as the topic lists of the server send it.
 */
data class TopicAuthorEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatar: Avatar
) {
    fun a(): Int = id

    fun b(): String? = name

    fun c(): Avatar = avatar

    data class Avatar(
        @SerializedName("url")
        val url: String?
    ) {
        fun a(): String? = url
    }
}
