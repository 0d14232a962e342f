/*
 * Connects a screen to an ads repository and publishes the loaded ads as LiveData. The view model
 * acts as its own repository callback: at construction it registers itself with the helper
 * together with the DAO and schedulers. loadAdsData first passes the fragment's state LiveData to
 * the base class, then starts the load. Success, error and no-internet results come back through
 * the overridden callbacks and either update resultAdsModel or the base state.
 */
package com.jalnovan.android.app.template.ui.ads

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class DemoAdsViewModel(
    private val newAdsRepository: NewAdsRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(
    newOAuthRepository,
    schedulers,
    thread
), JalnovanRepositoryHelperInterface {

    /**
     * The view model is also the callback target, so the helper's result calls arrive at the
     * overrides below.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    /**
     * Observers must handle null, which is posted after an error or any non-ads payload.
     */
    val resultAdsModel = MutableLiveData<ResultAdsModel>()

    init {
        // This runs during construction, so registration is done before any call to loadAdsData.
        super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    fun loadAdsData(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        roomNameAds: String) {
        // The fragment's state LiveData are handed over first, before the load begins.
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        jalnovanRepositoryHelper.loadAds(roomNameAds, newAdsRepository, 100)
    }

    override fun onSuccess(type: Int, data: Any) {
        // The type is ignored, so every successful result goes through the ads check.
        onResultAds(data)
    }
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        onResultAds(null)
    }

    override fun onProgress(type: Int, data: Any?) {
        super.onBaseProgress()
    }

    override fun onNoInternet(
        type: Int,
        isNecessary: Boolean,
        data: Any?
    ) {
        super.onBaseSuccess()
    }

    override fun onRefresh() {

    }

    // Only a ResultAdsModel is published; any other response clears the value.
    private fun onResultAds(data: Any?) {
        data?.let {
            if (it is ResultAdsModel) {
                resultAdsModel.value = it
            } else {
                resultAdsModel.value = null
            }
        } ?: run {
            resultAdsModel.value = null
        }
    }
}
