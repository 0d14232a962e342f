package com.jalnovan.android.app.topic.model

import com.jalnovan.android.data.model.shared.Author
import kotlinx.android.parcel.Parcelize

/** A related (or the owner's other) topic; [isLast] marks the last row of its list. */
@Parcelize
class RelatedTopic(
    private val rid: String?,
    private val text: String?,
    private val createBy: String?,
    private val topicThumbnail: String?,
    val isLast: Boolean
) : Topic {
    override val itemType: Int
        get() = 304
    override val itemId: String
        get() = "related:$rid"

    val id: String?
        get() = rid

    val title: String?
        get() = text

    val coverUrl: String?
        get() = topicThumbnail

    val author: Author?
        get() = createBy?.let { Author(null, it, null, null) }
}
