package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** A picture whose size the server did not give; see [DescriptionImage] for the naming. */
@Parcelize
class DescriptionImageNoSize(
    val url: String?,
    private val alt: String?,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2009

    val imageName: String
        get() = groupId

    val imageUrl: String?
        get() = url

    val imagePosition: String
        get() = imageName
}
