/*
 * Reads only the nullable topic_id key of an edit reply.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class EditTopicUpdateData(
    @SerializedName("topic_id")
    val topicId: String?
)
