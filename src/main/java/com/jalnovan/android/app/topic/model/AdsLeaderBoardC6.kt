package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The leaderboard ad ("C6") above the topic: its file or URL and size. The row keeps whether the
 * ad has loaded and whether it showed anything, so a rebound row does not load it again.
 */
@Parcelize
class AdsLeaderBoardC6(
    private val url: String?,
    private val width: Int,
    private val height: Int,
    var isVisible: Boolean = false,
    var isLoaded: Boolean = false
) : Topic {
    override val itemType: Int
        get() = 800
    override val itemId: String
        get() = "ads_c6"

    val adsFile: String?
        get() = url
    val adsWidth: Int
        get() = width
    val adsHeight: Int
        get() = height
}
