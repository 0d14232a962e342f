/*
 * A view model that serves a paged list of favorite topics for one tag. Setting a tag name through
 * loadData makes the repository build a new paged result. The topic list, network state and
 * refresh state are each switched from that result, so observers always follow the latest tag. The
 * customize-tags model and ads model must be stored before the tag name changes, because the
 * repository call reads them. Separately, getFavoriteTopic fetches a single result outside paging
 * and posts it to its own live data.
 */
package com.jalnovan.android.app.new_code.ui.tab_menu.tag.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.favorite_topic.ResultFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteTopicTagViewModel(
    private val newTagRepository: NewTagRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(
    newOAuthRepository,
    schedulers,
    thread
) {

    private var resultAdsModel: ResultAdsModel? = null
    private val tagNameLiveData = MutableLiveData<String>()
    private val resultCustomizeTagsModelLiveData = MutableLiveData<ResultCustomizeTagsModel>()
    private val verifyTokenResult = MutableLiveData<ResultVerifyTokenModel>()
    private val favoriteTopicResult = MutableLiveData<ResultFavoriteTopicModel>()

    /**
     * The map runs only while something observes a derived stream, and it reads resultAdsModel at
     * that moment, so it picks up the value last stored by loadData.
     */
    private val pagedResults: LiveData<PagedListDataResult<Any, String>> =
        Transformations.map(tagNameLiveData) {
            newTagRepository.getFavoriteTopic(
                it,
                "",
                baseNetworkState,
                baseInitialLoad,
                resultCustomizeTagsModelLiveData,
                resultAdsModel, this.newOAuthRepository, customFilterTagRepository
            )
        }

    /**
     * switchMap drops the previous tag's list and follows the new one, so pages from two tags are
     * never mixed.
     */
    val topics: LiveData<PagedList<Any>> =
        Transformations.switchMap(pagedResults) { it.pageList }

    private var networkStateLiveData: LiveData<NetworkState> =
        Transformations.switchMap(
            pagedResults
        ) {
            it.networkState
        }

    private val refreshStateLiveData: LiveData<NetworkState> =
        Transformations.switchMap(
            pagedResults
        ) {
            it.refreshState
        }

    fun getNetworkStateLiveData(): LiveData<NetworkState> = networkStateLiveData

    fun getResultCustomizeTagsModel(): MutableLiveData<ResultCustomizeTagsModel> {
        return resultCustomizeTagsModelLiveData
    }

    fun getResultFavoriteTopicModel(): MutableLiveData<ResultFavoriteTopicModel> {
        return favoriteTopicResult
    }

    fun loadData(
        tagName: String,
        isRetry: Boolean,
        resultCustomizeTagsModel: ResultCustomizeTagsModel?,
        resultAdsModel: ResultAdsModel?
    ) {
        // The same tag is only loaded again when a retry is requested
        if (!(tagNameLiveData.value == tagName && !isRetry)) {
            // Both models are stored before the tag is set, because setting the tag on the next
            // lines can trigger the repository call that reads them. For example, calling
            // loadData("a", false) twice does nothing the second time. Calling loadData("a", true)
            // stores the models and sets "a" again, which dispatches to the map and builds a fresh
            // result.
            resultCustomizeTagsModelLiveData.value = resultCustomizeTagsModel
            this.resultAdsModel = resultAdsModel
            tagNameLiveData.value = tagName
        }
    }

    fun refresh() {
        // Loading is posted first so the UI shows progress. When offline, both base streams are
        // overwritten with noConnection. If no paged result exists yet, the safe call does nothing
        // and the state stays loading.
        baseNetworkState.postValue(NetworkState.loading())
        if (NetworkUtils.isNetworkAvailable()) {
            pagedResults.value?.refresh?.invoke()
        } else {
            baseNetworkState.postValue(NetworkState.noConnection())
            baseInitialLoad.postValue(NetworkState.noConnection())
        }
    }

    fun getFavoriteTopic(
        tagName: String
    ) {
        newTagRepository.getFavoriteTopicData(
            tagName, ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                favoriteTopicResult.postValue(result)
            }, {
                // On error, null is posted, so observers of getResultFavoriteTopicModel must treat
                // null as a failed fetch.
                favoriteTopicResult.postValue(null)
            }).let { compositeDisposable.add(it) }
    }

}
