/*
 * Single callback contract taking a tag name, score and type, plus a RatingChangeDataInterface the
 * implementer can call with updated rating figures.
 */
package com.jalnovan.android.app.new_code.ui.listener.movie

interface RatingClickInterface {
    fun onRatingClick(
        tagName: String,
        score: Float,
        type: String,
        ratingChangeDataInterface: RatingChangeDataInterface
    )
}
