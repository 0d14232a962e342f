/*
 * Runs two topic requests through NewTopicRepository and publishes their results to LiveData that
 * the UI observes. Each request runs on the IO scheduler and delivers on the Android main thread,
 * so the LiveData values are set on that thread. Each subscription is added to the
 * compositeDisposable inherited from NewBaseViewModel. On failure a result is set to null, and the
 * best-answer request also reports errors through the inherited baseNetworkState.
 */
package com.jalnovan.android.app.new_code.ui.topic.view_model

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.topic.add_favorite_topic.ResultAddFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.topic.send_select_best_answer.ResultSendSelectBestAnswerModel
import com.jalnovan.android.app.new_code.repository.topic.NewTopicRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.util.ResourceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewTopicViewModel(
    private val newTopicRepository: NewTopicRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val signKey: ByteArray,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {

    val secretKey = signKey
    val resultAddFavoriteTopicModel = MutableLiveData<ResultAddFavoriteTopicModel>()
    val resultSendSelectBestAnswerModel = MutableLiveData<ResultSendSelectBestAnswerModel>()

    /*
    * Topic
    */
    fun getAddFavoriteTopic(topicId: String) {
        // Unlike getSendSelectBestAnswer, this request is sent without a connectivity check, and a
        // failure sets no network state.
        val disposable = newTopicRepository.getAddFavoriteTopic(topicId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resultAddFavoriteTopicModel.value = it
            }, {
                // Observers get null on failure, so they must read a null value as a failed add
                // rather than as no result yet.
                resultAddFavoriteTopicModel.value = null
            })
        compositeDisposable.add(disposable)
    }

    /**
     * All arguments go straight to the repository; topicId and commentId may be null.
     */
    fun getSendSelectBestAnswer(
        url: String,
        topicId: String?,
        commentId: String?,
        accessToken: String,
        nonce: String,
        deviceOs: String,
        appVersion: String,
        signature: String
    ) {
        // When offline, no request is made and only baseNetworkState changes, so
        // resultSendSelectBestAnswerModel keeps its previous value.
        if (NetworkUtils.isNetworkAvailable()) {
            val disposable = newTopicRepository.getSendSelectBestAnswer(url, topicId, commentId, accessToken, nonce, deviceOs, appVersion, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resultSendSelectBestAnswerModel.value = it
                }, {
                    resultSendSelectBestAnswerModel.value = null
                    // A failed request both clears the result and posts a generic error message,
                    // so observers of either LiveData see the failure.
                    baseNetworkState.value = NetworkState.error(Throwable(ResourceUtils.getString(R.string.txt_toast_something_wrong)))
                })
            compositeDisposable.add(disposable)
        } else {
            baseNetworkState.value = NetworkState.error(Throwable(ResourceUtils.getString(R.string.topic_txt_no_internet)))
        }
    }
}
