package com.jalnovan.android.app.new_code.repository.topic

import com.jalnovan.android.app.new_code.repository.data.topic.add_favorite_topic.ResultAddFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.topic.send_select_best_answer.ResultSendSelectBestAnswerModel
import io.reactivex.Observable

/**
 * Actions on a topic page: add the topic to the member's favourites, and (the topic's writer)
 * choose a comment as the best answer, a request signed like the other signed forms.
 */
interface NewTopicRepository {
    fun getAddFavoriteTopic(topicId: String): Observable<ResultAddFavoriteTopicModel>

    fun getSendSelectBestAnswer(
        url: String,
        topicId: String?,
        commentId: String?,
        accessToken: String,
        nonce: String,
        deviceOs: String,
        appVersion: String,
        signature: String
    ): Observable<ResultSendSelectBestAnswerModel>
}
