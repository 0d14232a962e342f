/*
 * Holds a YouTube clip block: row type 2003, or 20031 inside a spoiler.
 */
package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** A YouTube clip: its page and thumbnail. */
@Parcelize
class DescriptionYoutube(
    private val id: String?,
    private val url: String?,
    private val thumbnail: String?,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2003

    /**
     * A given url wins; without one, id becomes the watch page's v parameter, and with neither the
     * result is null.
     */
    val youtubeUrl: String?
        get() = url ?: id?.let { "https://www.youtube.com/watch?v=$it" }

    val thumbnailUrl: String?
        get() = thumbnail
}
