package com.jalnovan.android.app.ui.message.model

/** A place on a map ("latitude,longitude"); it opens in the maps site. */
class DescriptionMaps(
    val address: String?,
    val coordinates: String
) : DescriptionItem() {
    override val viewType: Int
        get() = 204

    /** No picture of the place comes with it; the map view shows its placeholder. */
    val imageUrl: String?
        get() = null

    val linkUrl: String
        get() = "https://maps.google.com/maps?q=$coordinates"
}
