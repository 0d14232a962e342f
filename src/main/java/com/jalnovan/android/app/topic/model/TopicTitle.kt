package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The topic's title; [topicType] picks the type icon in front of it. */
@Parcelize
class TopicTitle(
    private val text: String?,
    private val dt: Int
) : Topic {
    override val itemType: Int
        get() = 101
    override val itemId: String
        get() = "title"

    val title: String?
        get() = text

    val topicType: Int
        get() = dt
}
