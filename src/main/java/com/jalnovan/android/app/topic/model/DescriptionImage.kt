package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * A picture of known size. [imageName] names the post it belongs to: the image viewer shows every
 * picture of that post, and [imagePosition] hands the name on with a tap.
 */
@Parcelize
class DescriptionImage(
    val url: String?,
    val width: Int,
    val height: Int,
    private val alt: String?,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2002

    val imageName: String
        get() = groupId

    val imageUrl: String?
        get() = url

    val imagePosition: String
        get() = imageName
}
