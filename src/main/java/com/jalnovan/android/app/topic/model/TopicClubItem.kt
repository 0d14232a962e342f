package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The club a topic was posted in ([title]) and who runs it ([caster]). */
@Parcelize
class TopicClubItem(
    private val caster: String,
    private val title: String
) : Topic {
    override val itemType: Int
        get() = 105
    override val itemId: String
        get() = "club"

    fun getClubName(): String = title

    fun getOwnerName(): String = caster
}
