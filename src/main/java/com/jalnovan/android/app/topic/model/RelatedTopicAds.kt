package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * An ad among the related topics: it opens [link]; its picture is [imageResource] and its
 * second line the advertiser ([jalnovanCdn]).
 */
@Parcelize
class RelatedTopicAds(
    private val id: String?,
    val title: String?,
    private val link: String?,
    private val jalnovanCdn: String?,
    private val type: String?,
    private val image: String?,
    private val imageResource: String?,
    val isLast: Boolean
) : Topic {
    override val itemType: Int
        get() = 303
    override val itemId: String
        get() = "related_ads:$id"

    val url: String?
        get() = link

    val coverUrl: String?
        get() = imageResource

    val description: String?
        get() = jalnovanCdn
}
