package com.jalnovan.android.app.new_code.repository.topic

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.repository.data.topic.add_favorite_topic.ResultAddFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.topic.send_select_best_answer.ResultSendSelectBestAnswerModel
import com.jalnovan.android.repository.ApiRepository
import io.reactivex.Observable

/**
 * The favourite goes through the resource API's favourite call ("push" adds); the chosen comment is
 * sent to the full URL the caller builds, with the fields it signed.
 */
class NewTopicRepositoryImpl(private val apiService: ApiService, private val apiRepository: ApiRepository) : NewTopicRepository {

    override fun getAddFavoriteTopic(topicId: String): Observable<ResultAddFavoriteTopicModel> =
        apiRepository.favoriteTopic(topicId, "push")!!.map { ResultAddFavoriteTopicModel(it.result, it.message) }

    override fun getSendSelectBestAnswer(
        url: String, topicId: String?, commentId: String?, accessToken: String, nonce: String, deviceOs: String,
        appVersion: String, signature: String
    ): Observable<ResultSendSelectBestAnswerModel> =
        apiService.getSendSelectBestAnswer(url, topicId, commentId, accessToken, nonce, deviceOs, appVersion, signature)
}
