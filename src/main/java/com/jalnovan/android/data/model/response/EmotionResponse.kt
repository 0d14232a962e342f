package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.shared.MemberEmotionData
/**
 * Who gave which emotion to a topic, comment or reply.
 */
data class EmotionResponse(
    @SerializedName("topic_id")
    val topicId: String?,
    @SerializedName("comment_id")
    val commentId: String?,
    @SerializedName("comment_no")
    val commentNo: String?,
    @SerializedName("reply_id")
    val replyId: String?,
    @SerializedName("reply_no")
    val replyNo: String?,
    @SerializedName("emo_type")
    val emoType: String?,
    @SerializedName("emo_name")
    val emoName: String?,
    @SerializedName("members")
    val members: List<MemberEmotionData>?
)
