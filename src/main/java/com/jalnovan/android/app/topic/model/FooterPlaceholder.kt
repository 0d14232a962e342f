package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * Marks where the footer rows (related topics) are put.
 */
@Parcelize
class FooterPlaceholder : Topic {
    override val itemType: Int
        get() = 296
    override val itemId: String
        get() = "footer_placeholder"
}
