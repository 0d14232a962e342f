package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/**
 * The review part of a review topic: the count of reviews, the member's own rating and, once the
 * member reviewed, the review's header, text and rating text. [viewType] picks the row: 1081 the
 * new style, 108 the old one. The server gives no place for a review, so neither row shows a map.
 */
@Parcelize
class TopicReview(
    var viewType: Int = 108,
    var totalCount: Int = 0,
    var myRating: Float = 0f,
    var isReviewEditable: Boolean = false,
    var isReviewed: Boolean = false,
    var reviewHeader: String? = null,
    var reviewDescription: String? = null,
    var ratingText: String? = null,
    private var myReviewId: String? = null,
    private var reviewStat: Map<String, Int>? = null
) : Topic {
    override val itemType: Int
        get() = viewType
    override val itemId: String
        get() = "review"

    fun setMyReviewId(id: String?) {
        myReviewId = id
    }

    fun setReviewStat(stat: Map<String, Int>?) {
        reviewStat = stat
    }

    // new style row

    val productName: String
        get() = reviewHeader ?: ""

    val rating: Float
        get() = myRating

    val type: String?
        get() = ratingText

    val detail: String?
        get() = reviewDescription

    val note: String?
        get() = null

    val hasMap: Boolean
        get() = false

    val latitude: String?
        get() = null

    val longitude: String?
        get() = null

    val mapName: String?
        get() = null

    // old style row

    fun productName(): String = productName

    fun rating(): Float = rating

    fun reviewType(): String? = ratingText

    fun hasMaps(): Boolean = hasMap

    fun latitude(): String? = latitude

    fun longitude(): String? = longitude

    fun locationName(): String? = mapName
}
