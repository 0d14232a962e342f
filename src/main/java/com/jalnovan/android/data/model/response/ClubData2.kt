package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/** The reply to a posted comment. */
class ClubData2(
    topicId: String?,
    commentNo: String?,
    commentToken: String?,
    commentTime: String?
) : InsertCommentData(topicId, commentNo, commentToken, commentTime)
