package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** A place on a map, as the text of its coordinates. */
@Parcelize
class DescriptionMaps(
    private val lat: Double,
    private val long: Double,
    override var type: Int = 0,
    override var descriptionId: String = "",
    override var groupId: String = "",
    override var commentIndex: Int = -1
) : DescriptionItem() {
    override val baseItemType: Int
        get() = 2007

    val latitude: String
        get() = lat.toString()

    val longitude: String
        get() = long.toString()
}
