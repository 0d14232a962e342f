/*
 * Promoted-topics box of a room that Gson reads from JSON, with English and Thai variants of the
 * expiry date and the comment, and a list of Items. The outer accessors a() through e() and Item's
 * a() through f() return the fields in declaration order.
 */
package com.jalnovan.android.data.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A room's box of promoted topics, with its expiry and comment texts.
 */
data class PromoteBoxEntity(
    @SerializedName("expiration_date_en")
    val expirationDateEn: String?,
    @SerializedName("expiration_date_th")
    val expirationDateTh: String?,
    @SerializedName("comment_en")
    val commentEn: String?,
    @SerializedName("comment_th")
    val commentTh: String?,
    @SerializedName("items")
    val items: List<Item>
) {
    fun a(): String? = expirationDateEn

    fun b(): String? = expirationDateTh

    fun c(): String? = commentEn

    fun d(): String? = commentTh

    fun e(): List<Item> = items

    /**
     * dates is List<Any>, so Gson fills it with whatever JSON values appear: strings as String,
     * numbers as Double, objects as maps. Code reading it must check each element's type.
     */
    data class Item(
        @SerializedName("room_name")
        val roomName: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("room")
        val room: String?,
        @SerializedName("topic")
        val topic: String?,
        @SerializedName("dates")
        val dates: List<Any>,
        @SerializedName("detail")
        val detail: String?
    ) {
        fun a(): String? = roomName

        fun b(): String? = type

        fun c(): String? = room

        fun d(): String? = topic

        fun e(): List<Any> = dates

        fun f(): String? = detail
    }
}
