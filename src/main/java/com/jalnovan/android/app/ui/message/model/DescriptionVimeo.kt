/*
 * A Vimeo clip block of a message body, row type 208, opened by its page link.
 */
package com.jalnovan.android.app.ui.message.model

/** A Vimeo clip. */
class DescriptionVimeo(
    val videoId: String?,
    val title: String?,
    val imageUrl: String?
) : DescriptionItem() {
    override val viewType: Int
        get() = 208

    val linkUrl: String
        get() = "https://vimeo.com/$videoId"
}
