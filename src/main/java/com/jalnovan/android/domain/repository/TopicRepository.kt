package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.TopicEmotionData
import com.jalnovan.android.data.model.response.TopicVoteData
import io.reactivex.Observable

/**
 * Votes and emotions on a topic, a comment or a reply.
 */
interface TopicRepository {
    fun sendVote(topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<TopicVoteData>
    fun sendEmotion(emotionType: String, topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<TopicEmotionData>
}
