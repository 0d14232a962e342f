package com.jalnovan.android.data.source.api.model

import com.google.gson.annotations.SerializedName

/**
 * The topic an error with `waiting_time` refers to (the member must wait before posting again).
 */
data class ApiTopic(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("topic_id")
    val topicId: String?,
    @SerializedName("topic_url")
    val topicUrl: String?
)
