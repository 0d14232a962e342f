package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * A section heading: 1 selected comment, 2 top comments, 3 all comments (with [commentCount]),
 * 4 the end of the topic (no text).
 */
@Parcelize
class Section(
    private val with: Int,
    val commentCount: Int = 0
) : Topic {
    override val itemType: Int
        get() = 99
    override val itemId: String
        get() = "section:$with"

    val sectionType: Int
        get() = with
}
