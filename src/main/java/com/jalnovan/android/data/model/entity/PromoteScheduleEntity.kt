package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * An entry of a room's schedule box. `dates` holds the date texts; the second one, when there is
 * one, is the date shown.
 */
data class PromoteScheduleEntity(
    @SerializedName("score")
    val score: String?,
    @SerializedName("quota_th")
    val quotaTh: String?,
    @SerializedName("quota_en")
    val quotaEn: String?,
    @SerializedName("dates")
    val dates: List<Any>,
    @SerializedName("last_update")
    val lastUpdate: String?,
    @SerializedName("price")
    val price: String?
) {
    fun a(): String? = score

    fun b(): String? = quotaTh

    fun c(): String? = quotaEn

    fun d(): List<Any> = dates

    fun e(): String? = lastUpdate

    fun f(): String? = price
}
