/*
 * Loads the emotion list for a topic, comment or reply. Every argument goes straight to the API
 * call, and its stream is returned unchanged.
 */
package com.jalnovan.android.repository

import com.jalnovan.android.data.model.response.EmotionResponse
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.repository.EmotionListRepository
import io.reactivex.Observable

class EmotionListRepositoryImpl(private val api: ResourceApi) : EmotionListRepository {

    override fun load(
        topicId: String,
        commentId: String?,
        commentNo: String?,
        replyId: String?,
        replyNo: String?,
        emotionType: String
    ): Observable<EmotionResponse> = api.getEmotionList(topicId, commentId, commentNo, replyId, replyNo, emotionType)
}
