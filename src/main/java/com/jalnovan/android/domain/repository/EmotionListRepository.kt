package com.jalnovan.android.domain.repository

import com.jalnovan.android.data.model.response.EmotionResponse
import io.reactivex.Observable

/**
 * Who gave emotions to a topic, a comment or a reply.
 */
interface EmotionListRepository {
    fun load(topicId: String, commentId: String?, commentNo: String?, replyId: String?, replyNo: String?, emotionType: String): Observable<EmotionResponse>
}
