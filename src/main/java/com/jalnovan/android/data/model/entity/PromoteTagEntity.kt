package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A promoted tag of a room. `dates` holds the date texts; the second one, when there is one, is
 * the date shown.
 */
data class PromoteTagEntity(
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("dates")
    val dates: List<Any>,
    @SerializedName("detail")
    val detail: String?
) {
    fun a(): String? = tag

    fun b(): String? = type

    fun c(): List<Any> = dates

    fun d(): String? = detail
}
