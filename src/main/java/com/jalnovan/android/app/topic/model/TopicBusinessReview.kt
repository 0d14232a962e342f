/*
 * A marker row for business review topics, carrying no data beyond a fixed row code and id.
 */
package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * Marks a business review topic.
 */
@Parcelize
class TopicBusinessReview : Topic {
    override val itemType: Int
        get() = 107
    override val itemId: String
        get() = "topic_business_review"
}
