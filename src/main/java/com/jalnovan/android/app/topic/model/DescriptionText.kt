/*
 * Holds one HTML text block of a post; c() returns it, and the inherited itemType gives 2001, or
 * 20011 inside a spoiler.
 */
package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** A block of HTML text. */
@Parcelize
class DescriptionText(
    private val text: String?,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2001

    fun c(): String? = text
}
