/*
 * Fetches the acknowledge data for one log id through the shared repository helper and publishes
 * it to resultAcknowledgeModel. getAcknowledge saves its flags on the instance and in the base
 * view model before it sends the request. It has to, because the helper answers later through the
 * onProgress, onSuccess, onError and onNoInternet callbacks, and those read the saved flags.
 * Errors go through checkTokenExpire before any error state is shown. onRefreshChildViewModel
 * repeats the last request from the saved values.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.acknowledge.ResultAcknowledgeModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class AcknowledgeViewModel (

    private val accountRepository: AccountRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager,

    ): NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface, NewBaseViewModelAndChildInterface {

    /**
     * Self-reference passed as the child interface to checkTokenExpire in onError.
     */
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    /**
     * Must stay above the init block: property initializers run in declaration order, so moving
     * this below would hand null to initJalnovanRepositoryHelper.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    /**
     * Last requested log id, kept so onRefreshChildViewModel can send the same request again.
     */
    private var logId: Int = 0

    init { super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread) }

    private var isFullPage: Boolean = false
    val resultAcknowledgeModel by lazy { MutableLiveData<ResultAcknowledgeModel>() }


    fun getAcknowledge(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        logId: Int,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false,
        isFullPage: Boolean = false,
    ) {
        // Runs before the flags are saved and the request is sent, so the base state holders are
        // already bound when callbacks arrive.
        super.initNewBaseViewModel( fragmentNetworkState, fragmentInitialLoad)

        this.logId = logId
        super.isNecessary = isNecessary
        super.isShowProgress = isShowProgress
        super.isLast = isLast
        this.isFullPage = isFullPage

        // 505 is the request type of the acknowledge call
        jalnovanRepositoryHelper.getAcknowledge(logId, accountRepository, 505, isNecessary)

    }


    /**
     * A non-null payload that is not a ResultAcknowledgeModel is published as null, the same as a
     * missing payload, so observers must handle null.
     */
    private fun onResultGetAcknowledge(data: Any?) {
        when(data != null) {
            true -> resultAcknowledgeModel.value = when(data is ResultAcknowledgeModel) {
                true -> data
                false -> null
            }
            false -> resultAcknowledgeModel.value = null
        }
    }



    override fun onRefresh() {

    }

    override fun onProgress(type: Int, data: Any?) {
        if(isShowProgress) {
            super.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        when(type) {
            505 -> onResultGetAcknowledge(data)
        }

        // Only the request marked last in a batch reports overall success; earlier ones only
        // deliver their data.
        if(isLast) {
            super.onBaseSuccess()
        }

    }

    /**
     * Error UI appears only when checkTokenExpire returns false and this request's isNecessary is
     * true. Full-page mode shows the whole-screen error; otherwise it shows an action error.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        if(!checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            if (isNecessary) {
                when (isFullPage) {
                    true -> super.onBaseError()
                    false -> super.onBaseActionError(null)
                }
            }
        }


    }

    /**
     * Follows the same full-page versus action split as onError, without the token check.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        if((isNecessary)) {
            when (isFullPage) {
                true -> super.onBaseNoInternet()
                false -> super.onBaseActionNoInternet()
            }
        }
    }

    override fun onRefreshChildViewModel() {
        // Repeats the request with the saved flags but always with isFullPage false, so a repeated
        // failure shows as an action error rather than a full-page one.
        getAcknowledge(baseNetworkState, baseInitialLoad, logId, isNecessary, isShowProgress, isLast, false)
    }

}
