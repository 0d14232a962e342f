/*
 * Wraps the topic's tag list as one row; tags() returns the list exactly as passed in, null
 * included.
 */
package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The topic's tags. */
@Parcelize
class TopicTags(
    private val tags: List<String>?
) : Topic {
    override val itemType: Int
        get() = 104
    override val itemId: String
        get() = "tags"

    fun tags(): List<String>? = tags
}
