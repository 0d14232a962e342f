package com.jalnovan.android.app.new_code.ui.room.forum.custom_tag.view_model

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags.ResultSearchCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags.ResultUpdateCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.data.source.api.Authenticator
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.observer.Event
import com.jalnovan.androidx.util.ResourceUtils
import io.reactivex.Observable

/**
 * The member's customised tags of a room or tag: the list, the tag search, a tag's custom type
 * changed, and the reset of them all. Without a connection the request is not sent; instead
 * networkStateData gets a no-internet state (-10) and noInternetTypeData names the operation it
 * belongs to.
 */
class CustomFilterTagViewModel(
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val authenticator: Authenticator,
    private val rxSchedulers: RxSchedulers,
    private val rxThread: RxThread
) : NewBaseViewModel(newOAuthRepository, rxSchedulers, rxThread) {

    companion object {
        /** The operations a lost connection is reported for (the screen's NO_INTERNET_TYPE_* values). */
        private const val NO_INTERNET_TYPE_NO = "NO_INTERNET_TYPE_NO"
        private const val NO_INTERNET_TYPE_ON_BACK_PRESSED = "NO_INTERNET_TYPE_ON_BACK_PRESSED"
        private const val NO_INTERNET_TYPE_RESET_CUSTOMIZE_TAGS = "NO_INTERNET_TYPE_RESET_CUSTOMIZE_TAGS"
        private const val NO_INTERNET_TYPE_UPDATE_CUSTOMIZE_TAGS = "NO_INTERNET_TYPE_UPDATE_CUSTOMIZE_TAGS"
    }

    val noInternetTypeData = MutableLiveData<String>()
    val networkStateData = MutableLiveData<NetworkState>()
    val customizeTagsData = MutableLiveData<ResultCustomizeTagsModel?>()
    val searchCustomizeTagsData = MutableLiveData<ResultSearchCustomizeTagsModel?>()
    val updateCustomizeTagsData = MutableLiveData<ResultUpdateCustomizeTagsModel?>()
    val resetCustomizeTagsData = MutableLiveData<ResultUpdateCustomizeTagsModel?>()
    val verifyTokenData = MutableLiveData<ResultVerifyTokenModel>()
    val loadingData = MutableLiveData<Event<Boolean>>()

    /**
     * true: the customised list is shown; false: the search results are.
     */
    fun setLoadingState(isCustomizeTags: Boolean) {
        loadingData.value = Event(isCustomizeTags)
    }

    fun fetchVerifyToken() {
        request(NO_INTERNET_TYPE_NO, customFilterTagRepository.getVerifyToken(),
            { verifyTokenData.value = it },
            { verifyTokenData.value = ResultVerifyTokenModel(false, 0, it.message) })
    }

    /**
     * While the screen is closing (isBackPressed) a lost connection is reported as such, so the
     * screen can offer to leave without the list.
     */
    fun fetchCustomizeTags(word: String, type: String, isBackPressed: Boolean) {
        val noInternetType = if (isBackPressed) NO_INTERNET_TYPE_ON_BACK_PRESSED else NO_INTERNET_TYPE_NO
        request(noInternetType, customFilterTagRepository.getCustomizeTagsData(word, type),
            { customizeTagsData.value = it },
            { customizeTagsData.value = null })
    }

    fun searchCustomizeTags(room: String?, query: String?) {
        request(NO_INTERNET_TYPE_NO, customFilterTagRepository.getSearchCustomizeTagsData(room, query),
            { searchCustomizeTagsData.value = it },
            { searchCustomizeTagsData.value = null })
    }

    /**
     * Sets [tag]'s custom type to [type] (hide, highlight or default); [timeSeconds] is the
     * request's time stamp.
     */
    fun updateCustomizeTags(type: String, tag: String, timeSeconds: Long) {
        request(NO_INTERNET_TYPE_UPDATE_CUSTOMIZE_TAGS,
            customFilterTagRepository.getUpdateCustomizeTagsData(type, tag, timeSeconds.toString()),
            { updateCustomizeTagsData.value = it },
            { updateCustomizeTagsData.value = null })
    }

    fun resetCustomizeTags(type: String) {
        request(NO_INTERNET_TYPE_RESET_CUSTOMIZE_TAGS, customFilterTagRepository.getResetCustomizeTagsData(type),
            { resetCustomizeTagsData.value = it },
            { resetCustomizeTagsData.value = null })
    }

    private fun <T> request(noInternetType: String, observable: Observable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        noInternetTypeData.value = noInternetType
        if (!NetworkUtils.isNetworkAvailable()) {
            networkStateData.value = NetworkState(-10, Throwable(ResourceUtils.getString(R.string.txt_toast_no_internet)))
            return
        }
        compositeDisposable.add(
            observable
                .compose(rxThread.applyAsync())
                .subscribe({ onSuccess(it) }, { onError(it) })
        )
    }
}
