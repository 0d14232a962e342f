/*
 * Models a room's promoted-topic box and its cards, whose one-letter accessors each return one
 * field; title defaults to commentTH, so the box's b() gives the Thai comment unless a title is
 * passed.
 */
package com.jalnovan.android.data.uimodel

/**
 * A box of promoted topics of a room, shown as a horizontal list of cards.
 */
data class ForumPromoteBox(
    val promoteBox: List<ForumPromoteBoxItem>,
    val expirationDateEN: String? = null,
    val expirationDateTH: String? = null,
    val commentEN: String? = null,
    val commentTH: String? = null,
    val headerId: Long = -1,
    val title: String? = commentTH,
    val seeAllUrl: String? = null,
    val analyticsAction: String? = null,
    val analyticsLabel: String? = null
) {
    /**
     * Returns the same list that was passed to the constructor.
     */
    fun a(): List<ForumPromoteBoxItem> = promoteBox

    /**
     * With commentTH "Hot" and no title passed, this returns "Hot"; with title passed as null, it
     * returns null.
     */
    fun b(): String? = title

    fun c(): String? = seeAllUrl

    fun e(): String? = analyticsAction

    fun f(): String? = analyticsLabel

    /**
     * One card; its accessors a() to f() return topic, detail, imageUrl, date, analyticsAction and
     * analyticsLabel in that order.
     */
    data class ForumPromoteBoxItem(
        val roomName: String?,
        val type: String?,
        val room: String?,
        val topic: String?,
        val date: String?,
        val detail: String?,
        val imageUrl: String? = null,
        val analyticsAction: String? = null,
        val analyticsLabel: String? = null
    ) {
        fun a(): String? = topic

        fun b(): String? = detail

        fun c(): String? = imageUrl

        fun d(): String? = date

        fun e(): String? = analyticsAction

        fun f(): String? = analyticsLabel
    }
}
