/*
 * A view model that pages the favorite topics of one room name. Calling loadData with a new room
 * sets roomName, and results maps that value to a listing built by
 * forumRepository.getFavoriteTopic. The topics, networkState, refreshState and roomTitle
 * properties follow the current listing through switchMap, so they switch when the room changes.
 * refresh and retry call the current listing's callbacks and do nothing before a room is loaded.
 * getFavoriteTopic is a separate one-shot fetch whose result goes to resultFavoriteTopicModel.
 */
package com.jalnovan.android.app.new_code.ui.favorite_topic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.favorite_topic.ResultFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteTopicViewModel(
    private val forumRepository: ForumRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread) {
    val resultCustomizeTagsModel = MutableLiveData<ResultCustomizeTagsModel>()
    private val roomName = MutableLiveData<String>()
    /**
     * This is a plain field, not LiveData, and it is read only when results maps a new room, so it
     * must be set before roomName changes.
     */
    private var resultAdsModel: ResultAdsModel? = null

    val resultVerifyTokenModel = MutableLiveData<ResultVerifyTokenModel>()
    /**
     * Each new room value builds a fresh listing that gets the tag and ads models set just before
     * it.
     */
    val results = Transformations.map(roomName) {
        forumRepository.getFavoriteTopic(
            it, "",
            forumRepository,
            baseNetworkState,
            baseInitialLoad,
            resultCustomizeTagsModel,
            resultAdsModel,
            newOAuthRepository,
            customFilterTagRepository
        )
    }
    val topics = Transformations.switchMap(results) { it.pageList }
    var networkState = Transformations.switchMap(results) { it.networkState }
    val refreshState = Transformations.switchMap(results) { it.refreshState }
    val roomTitle = Transformations.switchMap(results) { it.data }
    val resultFavoriteTopicModel: MutableLiveData<ResultFavoriteTopicModel> =
        MutableLiveData()

    fun loadData(
        roomName: String, isRetry: Boolean,
        resultCustomizeTagsModel: ResultCustomizeTagsModel?,
        resultAdsModel: ResultAdsModel?
    ) {
        // the same room is only loaded again on retry
        if (this.roomName.value == roomName && !isRetry) {
            return
        }
        // The tag and ads models are set before roomName because setting roomName triggers the map
        // that reads them.
        this.resultCustomizeTagsModel.value = resultCustomizeTagsModel
        this.resultAdsModel = resultAdsModel
        this.roomName.value = roomName
    }

    fun refresh() {
        // A loaded state is posted first; when offline the two error posts that follow replace it.
        baseNetworkState.postValue(NetworkState.loaded())
        if (NetworkUtils.isNetworkAvailable()) {
            // If no room has been loaded, results has no value and the safe calls skip the
            // refresh.
            results?.value?.refresh?.invoke()
        } else {
            baseNetworkState.postValue(NetworkState.error())
            baseInitialLoad.postValue(NetworkState.error())
        }
    }

    fun retry() {
        val listener = results?.value?.retry
        listener?.invoke()
    }

    fun getFavoriteTopic(roomName: String) {
        val disposable = forumRepository.getFavoriteTopicData(roomName, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ResultFavoriteTopicModel? ->
                    resultFavoriteTopicModel.postValue(response)
                }, {
                    // Failures post null, so observers must treat a null model as a failed load.
                    resultFavoriteTopicModel.postValue(null)
                }
            )
        compositeDisposable.add(disposable)
    }
}
