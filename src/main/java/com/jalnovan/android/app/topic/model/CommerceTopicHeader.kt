package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The heading above the topic owner's other (shop) topics; [title] is the owner's name.
 */
@Parcelize
class CommerceTopicHeader(
    private val ownerDisplayName: String?
) : Topic {
    override val itemType: Int
        get() = 302
    override val itemId: String
        get() = "commerce_header"

    val title: String?
        get() = ownerDisplayName
}
