/*
 * Exposes an ads result to the UI through resultAdsModel. loadAdsData passes the fragment's
 * network-state LiveData to the inherited base and then asks the inherited repository helper to
 * load ads for a room name. The helper answers through the JalnovanRepositoryHelperInterface
 * callbacks that this class implements. Each callback publishes the result or null, then forwards
 * to the base's progress, refresh or error handlers when the matching flag is set.
 */
package com.jalnovan.android.app.new_code.viewmodel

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

class AdsViewModel(
        private val newAdsRepository: NewAdsRepository,
        private val newOAuthRepository: NewOAuthRepository,
        private val visitedDao: VisitedDao,
        private val schedulers: RxSchedulers,
        private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository,schedulers,thread), JalnovanRepositoryHelperInterface {

    /**
     * Self reference handed to the helper in init, so the helper's results come back into the
     * overrides below.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    val resultAdsModel: MutableLiveData<ResultAdsModel?> = MutableLiveData()

    /**
     * Registers this view model, the DAO and the Rx schedulers with the base's repository helper
     * at construction, before any loadAdsData call can use that helper.
     */
    init {
        super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao,
            schedulers, thread)
    }

    fun loadAdsData(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>, roomNameAds: String, isShowProgress: Boolean = false, isLast: Boolean = false) {
        this.isLast = isShowProgress
        this.isNecessary = isLast
        // Done before loadAds so the base already holds the fragment's LiveData when a callback
        // below runs.
        super.initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        jalnovanRepositoryHelper.loadAds(roomNameAds, newAdsRepository, 100)
    }

    /**
     * Publishes data only when it is a ResultAdsModel; null or any other type sets null, so
     * observers get a value on every outcome. Setting LiveData.value must happen on the main
     * thread.
     */
    private fun onResultAds(data: Any?) {
        data?.let {
            if (data is ResultAdsModel) {
                resultAdsModel.value = data
            } else resultAdsModel.value = null
        } ?: kotlin.run {
            resultAdsModel.value = null
        }
    }

    override fun onRefresh() { }

    override fun onProgress(type: Int, data: Any?) {
        if (isLast) {
            super.onBaseProgress()
        }
    }


    override fun onSuccess(type: Int, data: Any) {
        onResultAds(data)
        if (isNecessary) {
            super.onBaseRefresh(this)
        }

    }

    /**
     * The isNecessary parameter shadows the inherited flag read in onSuccess.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        onResultAds(null)
        if (isNecessary) {
            super.onBaseError()
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        onResultAds(null)
        if (isNecessary) {
            super.onBaseSuccess()
        }
    }
}
