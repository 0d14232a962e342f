package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** A poll topic's vote: it is cast on the web page at [voteUrl]. */
@Parcelize
class Poll(
    val voteUrl: String
) : Topic {
    override val itemType: Int
        get() = 110
    override val itemId: String
        get() = "poll"
}
