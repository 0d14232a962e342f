/*
 * A YouTube clip block of a message body, row type 205, shown by its thumbnail and opened by its
 * watch link.
 */
package com.jalnovan.android.app.ui.message.model

/** A YouTube clip. */
class DescriptionYoutube(
    val videoId: String?,
    val title: String?,
    val imageUrl: String?
) : DescriptionItem() {
    override val viewType: Int
        get() = 205

    val thumbnailUrl: String?
        get() = imageUrl

    val url: String
        get() = "https://www.youtube.com/watch?v=$videoId"
}
