/*
 * Asks the account repository, through the repository helper, to cancel a nickname request, and
 * publishes the outcome as LiveData. getCancelRequestNickName hands the caller's network-state
 * LiveData to the base view model, stores the flags and starts the call tagged with request type
 * 404. The helper then reports back through onProgress, onSuccess, onError or onNoInternet on this
 * instance. Those callbacks read the stored flags, and onRefreshChildViewModel reads them to
 * repeat the call.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_nickname.ResultCancelRequestNickNameModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class CancelRequestNickNameViewModel(
    private val accountRepository: AccountRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {
    /**
     * Self references typed as the two interfaces. Kotlin runs property initializers and init
     * blocks in declaration order, so the init block must stay below these fields or it would pass
     * null.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this

    /**
     * Holds the result on success, or null when the payload is not a
     * ResultCancelRequestNickNameModel, so observers must handle null.
     */
    val resultCancelRequestNickNameModel =
        MutableLiveData<ResultCancelRequestNickNameModel>()

    private fun onResultCancelRequestNickName(data: Any?) {
        if (data != null) {
            if (data is ResultCancelRequestNickNameModel) {
                // postValue may be called off the main thread. If several values are posted before
                // dispatch, observers see only the last one.
                resultCancelRequestNickNameModel.postValue(data)
            } else {
                resultCancelRequestNickNameModel.postValue(null)
            }
        } else {
            resultCancelRequestNickNameModel.postValue(null)
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        // Progress is forwarded only when the stored isLast field is set.
        if (isLast) this.onBaseActionProgress()
    }

    override fun onSuccess(type: Int, data: Any) {
        // 404 is the request type used for the cancel request nickname call
        when (type) {
            // Success for any other type posts nothing, but the refresh check below still runs.
            404 -> onResultCancelRequestNickName(data)
        }
        if (isNecessary) this.onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        var isError = isNecessary
        // When checkTokenExpire returns true the error is not reported. Otherwise reporting
        // follows the isNecessary argument from the helper, not the stored field.
        isError = if (checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            false
        } else {
            isNecessary
        }
        if (isError) this.onBaseActionError(null)
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // The parameter shadows the stored isNecessary field.
        if (isNecessary) this.onBaseNoInternet()
    }

    fun getCancelRequestNickName(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        isNecessary: Boolean,
        isShowProgress: Boolean,
        isLast: Boolean
    ) {
        // Must run before the request so the base callbacks have the caller's LiveData to update.
        this.initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // onRefreshChildViewModel passes isForceLogin, isLast and isNecessary back in this
        // parameter order, so a refresh stores the same values in the same fields again.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        // The type 404 passed here is what onSuccess matches to route the result.
        jalnovanRepositoryHelper.getCancelRequestNickName(
            accountRepository,
            404, isNecessary
        )
    }

    override fun onRefreshChildViewModel() {
        this.getCancelRequestNickName(
            baseNetworkState,
            baseInitialLoad,
            isForceLogin,
            isLast,
            isNecessary
        )
    }

    /**
     * Reports base success without repeating the request.
     */
    override fun onRefresh() = onBaseSuccess()

    init {
        // Registers this instance with the helper so responses reach the callbacks above. This is
        // required before any request method runs.
        this.initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread
        )
    }
}
