package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * A comment just posted: the member may not post again in the same topic until a wait is over, so
 * its topic, number, token and time are kept.
 */
open class InsertCommentData(
    @SerializedName("topic_id")
    val topicId: String?,
    @SerializedName("comment_no")
    val commentNo: String?,
    @SerializedName("comment_token")
    val commentToken: String?,
    @SerializedName("comment_time")
    val commentTime: String?
)
