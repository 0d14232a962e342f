package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * A page of a topic's comments with the links of the pagination around it.
 */
open class TopicCommentData(
    @SerializedName("comments") val comments: List<TopicDetailData.Comment>?,
    @SerializedName("paging") val paging: Paging?,
    @SerializedName("first") val first: String?,
    @SerializedName("last") val last: String?,
    @SerializedName("prev") val prev: String?,
    @SerializedName("next") val next: String?,
    @SerializedName("has_acknowledge") val hasAcknowledge: Boolean
) {
    fun a(): List<TopicDetailData.Comment>? = comments
    fun b(): Paging? = paging
    fun c(): String? = first
    fun d(): String? = last
    fun e(): String? = prev
    fun f(): String? = next
    fun g(): Boolean = hasAcknowledge

    /** The current page and the first comment number of every page. */
    data class Paging(
        @SerializedName("page") val page: Int,
        @SerializedName("pages") val pages: List<String>?
    ) {
        fun a(): Int = page
        fun b(): List<String>? = pages
    }
}
