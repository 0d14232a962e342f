/*
 * Models a room's schedule box and its entries. Because type defaults to roomName, roomName
 * "Cinema" with no type gives type "Cinema", while a type passed as null stays null.
 */
package com.jalnovan.android.data.uimodel

/**
 * A schedule box of a room (movie releases or broadcast times), shown as a horizontal list.
 */
data class ForumPromoteSchedule(
    val items: List<ForumPromoteScheduleItem>,
    val headerId: Long = -1,
    val roomName: String = "",
    val roomId: Int = 0,
    val type: String? = roomName,
    val analyticsAction: String? = null,
    val analyticsLabel: String? = null
) {
    /**
     * One schedule entry; title and message are aliases over two of its fields.
     */
    data class ForumPromoteScheduleItem(
        val score: String?,
        val quotaTh: String?,
        val quotaEn: String?,
        val scheduleDate: String?,
        val lastUpdate: String?,
        val price: String?,
        val imageUrl: String? = null,
        val link: String? = null,
        val analyticsAction: String? = null,
        val analyticsLabel: String? = null
    ) {
        /**
         * Aliases quotaTh; quotaEn has no alias here.
         */
        val title: String? get() = quotaTh

        /**
         * Aliases scheduleDate, not lastUpdate.
         */
        val message: String? get() = scheduleDate
    }
}
