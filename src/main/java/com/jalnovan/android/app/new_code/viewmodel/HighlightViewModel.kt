/*
 * Loads highlight data through the shared repository helper and exposes the result as
 * resultHighlightModel. loadHighlightData stores the flags, binds the fragment's NetworkState
 * holders and starts request type 103. The helper then reports back through the overridden
 * callbacks, because init registers this object with it. Every outcome that is not a
 * ResultHighlightModel posts null, whether it is an error, no connection or data of another type,
 * so observers must treat null as a failed load.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class HighlightViewModel(
    private val homeRepository: HomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    /**
     * Public and mutable. It holds the last loaded model, or null after any failed load.
     */
    val resultHighlightModel = MutableLiveData<ResultHighlightModel>()

    init {
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    // request type 103 = highlight
    fun loadHighlightData(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {

        // As in the follow model, isShowProgress lands in isLast, which gates onProgress, and
        // isLast lands in isNecessary, which gates onBaseRefresh.
        this.isLast = isShowProgress
        this.isNecessary = isLast

        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        jalnovanRepositoryHelper.loadHighlight(homeRepository, 103)
    }

    private fun onResult(data: Any?) {
        data?.let {
            when (it) {
                is ResultHighlightModel -> resultHighlightModel.postValue(it)
                else -> resultHighlightModel.postValue(null)
            }
        } ?: kotlin.run {
            resultHighlightModel.postValue(null)
        }
    }

    override fun onRefresh() {

    }

    /**
     * The type is not checked, so any successful callback is handled as highlight data; onResult
     * still posts null if the data has another class.
     */
    override fun onSuccess(type: Int, data: Any) {
        onResult(data)
        if (isNecessary) super.onBaseRefresh(this)
    }

    /**
     * The gate uses the callback parameter isNecessary, not the field set in loadHighlightData.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        onResult(null)
        if (isNecessary) super.onBaseError()
    }

    /**
     * No connection is handled the same way as an error: null is posted and onBaseError runs when
     * the parameter allows it.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        onResult(null)
        if (isNecessary) super.onBaseError()
    }

    /**
     * Progress reaches the base class only when the request was started with isShowProgress true.
     */
    override fun onProgress(type: Int, data: Any?) {
        if (isLast) super.onBaseProgress()
    }
}
