package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The heading above the related topics.
 */
@Parcelize
class RelatedTopicHeader : Topic {
    override val itemType: Int
        get() = 301
    override val itemId: String
        get() = "related_topic_header"
}
