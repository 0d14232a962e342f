/*
 * A topic's id and title read by Gson; either may be null.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class TopicInfoData(
    @SerializedName("topic_id")
    val topicId: String?,
    @SerializedName("title")
    val title: String?
)
