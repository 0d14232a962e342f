/*
 * Implements TopicRepository by forwarding vote and emotion requests unchanged to ResourceApi.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.TopicEmotionData
import com.jalnovan.android.data.model.response.TopicVoteData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.repository.TopicRepository
import io.reactivex.Observable

class TopicRepositoryImpl constructor(val api: ResourceApi) : TopicRepository {

    /**
     * The nullable ids are passed on as they are, nulls included. Which combination identifies a
     * topic, comment or reply is left to ResourceApi.
     */
    override fun sendVote(topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<TopicVoteData> {
        return api.sendVote(topicId, commentId, commentNo, replyId, replyNo)
    }

    /**
     * emotionType is the only non-null argument and is forwarded first, ahead of the same five
     * target ids that sendVote takes.
     */
    override fun sendEmotion(emotionType :String, topicId: String?, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?): Observable<TopicEmotionData> {
        return api.sendEmotion(emotionType, topicId, commentId, commentNo, replyId, replyNo)
    }
}
