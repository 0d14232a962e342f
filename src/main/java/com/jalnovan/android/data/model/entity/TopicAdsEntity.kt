/*
 * Carries one native ad from the server's JSON: id, title, description, logo and tag call are
 * required, while the picture, author and ratio fields may be null.
 */
package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A native ad card shown among topics.
 */
data class TopicAdsEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("author")
    val author: AuthorEntity?,
    @SerializedName("description")
    val description: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("tag_call")
    val tagCall: String,
    @SerializedName("ratio_image")
    val ratioImage: String?,
    @SerializedName("ratio_aspect")
    val ratioAspect: String?
) {
    /**
     * Getters a() to i() return the nine fields unchanged in declaration order, from id to
     * ratioAspect.
     */
    fun a(): String = id

    fun b(): String = title

    fun c(): String? = imageUrl

    fun d(): AuthorEntity? = author

    fun e(): String = description

    fun f(): String = logo

    fun g(): String = tagCall

    fun h(): String? = ratioImage

    fun i(): String? = ratioAspect
}
