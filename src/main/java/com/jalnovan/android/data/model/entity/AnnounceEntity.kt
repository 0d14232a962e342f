/*
 * Announcement read from JSON by Gson: title, message and url, any of them nullable.
 */
package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

data class AnnounceEntity(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("url")
    val url: String?
) {
    /**
     * a(), b() and c() return title, message and url in that order.
     */
    fun a(): String? = title

    fun b(): String? = message

    fun c(): String? = url
}
