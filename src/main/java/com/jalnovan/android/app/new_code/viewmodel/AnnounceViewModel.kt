package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class AnnounceViewModel(
    private val forumRepository: ForumRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    /** define JalnovanRepositoryHelperInterface (Must) */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface =
        this@AnnounceViewModel

    /** define variable live data model (Must) */
    private val resultAnnounceModel = MutableLiveData<ResultAnnounceModel>()

    /**
     * Property initializers and init blocks run in source order, so
     * jalnovanRepositoryHelperInterface is already assigned here; placed above that property, this
     * call would receive null.
     */
    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }

    /** getter for model (Must) */
    fun getResultAnnounceModel() : MutableLiveData<ResultAnnounceModel> = resultAnnounceModel

    /** require function for call api (Must) */
    fun loadAnnounceData(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        roomName : String,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {

        this.isLast = isShowProgress

        this.isNecessary = isLast

        /* base */
        initNewBaseViewModel(
            fragmentNetworkState,
            fragmentInitialLoad
        )

        // API Call Announce Data
        jalnovanRepositoryHelper.getAnnounceData(roomName, forumRepository, 102)
    }

    /** use for update result */
    private fun updateResult(data: Any?) {
        // Anything other than a ResultAnnounceModel, including null, clears the value, so
        // observers see null after an error, no internet or an unexpected payload. Setting value
        // directly requires the main thread.
        if(data != null) {
            if(data is ResultAnnounceModel) {
                resultAnnounceModel.value = data
            } else {
                resultAnnounceModel.value = null
            }
        } else {
            resultAnnounceModel.value = null
        }
    }

    /** set when progress api */
    override fun onProgress(type: Int, data: Any?) {
        // The base progress is shown only when the stored last flag is set.
        if(this.isLast) {
            onBaseProgress()
        }
    }

    /** set when success api */
    override fun onSuccess(type: Int, data: Any) {
        // The type code is ignored here; every success updates the result, and the base refresh
        // runs only when the necessary flag is set.
        updateResult(data)
        if (this.isNecessary) {
            onBaseRefresh(this)
        }
    }

    /** set when error api */
    override fun onError(type: Int, isNecessary :Boolean ,data: Any?) {
        updateResult(null)
        if(isNecessary) {
            onBaseError()
        }
    }

    /** set when no internet */
    override fun onNoInternet(type: Int, isNecessary :Boolean ,data: Any?) {
        updateResult(null)
        if(isNecessary) {
            onBaseSuccess()
        }
    }

    /** for refresh function */
    override fun onRefresh() {
    }

}
