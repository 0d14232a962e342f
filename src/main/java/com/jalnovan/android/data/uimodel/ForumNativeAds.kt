package com.jalnovan.android.data.uimodel

/**
 * A row of native ads (a group of ad cards).
 */
data class ForumNativeAds(
    val adaptersId: Int,
    val nativeId: String,
    val item: List<Item>,
    val headerId: Long = -1
) {
    /** Added to the row's view type, so ads of another layout get their own holder. */
    var viewTypeOffset: Int = 0

    val position: Int get() = adaptersId

    val id: String get() = nativeId

    val items: List<Item> get() = item

    data class Item(
        val fruktId: String,
        val title: String,
        val author: Author,
        val description: String,
        val imageUrl: String?,
        val logo: String,
        val tagCall: String,
        val ratioImage: String?,
        val ratioAspect: String,
        val layoutType: String? = null,
        val fruktLabel: String? = null,
        val url: String? = null,
        val position: Int = 0
    ) {
        val id: String get() = fruktId

        val subtitle: String get() = description

        val imageAlt: String get() = title
    }
}
