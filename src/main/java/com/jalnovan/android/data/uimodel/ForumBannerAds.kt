package com.jalnovan.android.data.uimodel

/**
 * A banner ad row. The ad view reports back whether it loaded and whether it is on screen.
 */
data class ForumBannerAds(
    val adaptersId: Int,
    val url: String,
    val headerId: Long = -1,
    val width: Int = 0,
    val height: Int = 0,
    val layoutType: String? = null,
    val fruktLabel: String? = null,
    val adsType: String? = null,
    val adsId: String? = null,
    val linkUrl: String? = null,
    val linkName: String? = null
) {
    /** Added to the row's view type, so ads of another layout get their own holder. */
    var viewTypeOffset: Int = 0

    var isLoaded: Boolean = false
    var isVisible: Boolean = false
    var isDismissed: Boolean = false
    var parentVisible: Boolean = true

    val position: Int get() = adaptersId

    val adsUrl: String get() = url

    val gaLabel: String? get() = fruktLabel
}
