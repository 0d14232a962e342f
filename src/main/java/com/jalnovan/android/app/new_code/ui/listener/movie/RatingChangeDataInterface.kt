/*
 * Single callback contract that receives an average vote score and a total voter count.
 */
package com.jalnovan.android.app.new_code.ui.listener.movie

interface RatingChangeDataInterface {
    fun onRatingChangeData(avgVoteScore: Float, totalVoter: Int)
}
