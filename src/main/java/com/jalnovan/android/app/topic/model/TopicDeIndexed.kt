package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The notice on a topic taken out of search; [_text] is the reason given (HTML). */
@Parcelize
class TopicDeIndexed(
    private val _text: String?
) : Topic {
    override val itemType: Int
        get() = 106
    override val itemId: String
        get() = "deindexed"

    fun getDescription(): String? = _text
}
