package com.jalnovan.android.data.model.entity

/**
 * A topic as every topic list knows it, whatever list it came from. Counts are kept as text.
 */
data class TopicEntity(
    val id: String,
    val title: String?,
    val detail: String?,
    val author: AuthorEntity?,
    val viewCount: String?,
    val image: String?,
    val imageValue: String?,
    val author_name: String?,
    val authorImage: String?,
    val commentCount: String?,
    val tags: List<String>?,
    val loveCount: String?,
    val prompt: String?,
    val imageList: List<String>?,
    val dateTime: String?,
    val imageRatio: String?
) {
    fun a(): String = id

    fun b(): String? = title

    fun c(): String? = detail

    fun d(): AuthorEntity? = author

    fun e(): String? = dateTime

    fun f(): String? = authorImage

    fun g(): String? = viewCount

    fun h(): String? = commentCount

    fun i(): String? = loveCount

    fun j(): List<String>? = tags

    fun k(): String? = image

    fun l(): String? = imageValue

    fun m(): String? = prompt

    /** The first picture of the topic, its thumbnail. */
    fun n(): String? = imageList?.firstOrNull()

    fun o(): String? = imageRatio
}
