/*
 * Answer to a vote, read by Gson; voted, vote_score and like_count read as false or 0 when absent.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class TopicVoteData(
    @SerializedName("voted")
    val isVoted: Boolean,
    @SerializedName("vote_score")
    val voteScore: Int,
    @SerializedName("like_count")
    val likeCount: Int,
    @SerializedName("message")
    val message: String?
)
