/*
 * Trending reply: a success flag, which defaults to false, and a nullable list of topics.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend

import com.google.gson.annotations.SerializedName

data class ResultTagTopicTrendModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultTagTopicTrendDataModel>? = null
)
