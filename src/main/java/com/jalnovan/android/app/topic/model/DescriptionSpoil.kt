package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * A spoiler button ([c] is its HTML with the "{spoil_title}" mark) and the blocks it hides;
 * [i] tells whether it is open.
 */
@Parcelize
class DescriptionSpoil(
    private val content: String,
    val descriptions: MutableList<Topic>,
    val itemCount: Int,
    var isOpen: Boolean = false,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2010

    // a spoiler inside a spoiler keeps the plain spoiler row
    override val itemType: Int
        get() = baseItemType

    fun c(): String = content

    fun i(): Boolean = isOpen
}
