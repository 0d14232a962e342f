/*
 * Holds a Vimeo clip block; its row type is 2004, or 20041 inside a spoiler.
 */
package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** A Vimeo clip: [c] is its thumbnail, [d] its page. */
@Parcelize
class DescriptionVimeo(
    private val id: String?,
    private val url: String?,
    private val thumbnail: String?,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2004

    fun c(): String? = thumbnail

    /**
     * Prefers the given url; otherwise it appends id to the Vimeo page prefix, and with neither it
     * returns null.
     */
    fun d(): String? = url ?: id?.let { "https://vimeo.com/$it" }
}
