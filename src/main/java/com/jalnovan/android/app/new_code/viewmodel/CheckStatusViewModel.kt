/*
 * Requests the member check status through the repository helper and publishes the result in
 * resultCheckStatusModel. getCheckStatus stores the caller's network-state LiveData and flag
 * values on the base view model, then starts the request. The callback overrides below read those
 * stored flags to decide whether to show progress, trigger a refresh, or report an error as a full
 * page or as an action error. onRefreshChildViewModel replays the request with the stored flags.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.login.member.ResultCheckStatusModel
import com.jalnovan.android.app.new_code.repository.memberlogin.MemberRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

public class CheckStatusViewModel constructor(
    private val memberRepository: MemberRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    accountManager: AccountManager,
) : NewBaseViewModel(
    newOAuthRepository,
    schedulers,
    thread,
),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {

    /**
     * Holds the latest check-status result, or null when the response was null or of any other
     * type.
     */
    val resultCheckStatusModel = MutableLiveData<ResultCheckStatusModel>()
    private var isFullPage = false
    private val accountManager: AccountManager
    private val newBaseViewModelAndChildInterface :NewBaseViewModelAndChildInterface
    private val jalnovanRepositoryHelperInterface :JalnovanRepositoryHelperInterface

    init {
        jalnovanRepositoryHelperInterface = this
        newBaseViewModelAndChildInterface = this
        this.accountManager = accountManager
        // Registers this object as the helper interface whose callbacks are overridden below,
        // together with the DAO and Rx schedulers and thread.
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface,visitedDao,schedulers,thread)

    }


    /**
     * The stored isFullPage chooses between full-page and action error reporting in onError.
     */
    fun getCheckStatus(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false,
        isFullPage: Boolean = false
    ) {
        this.initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        this.isFullPage = isFullPage
        jalnovanRepositoryHelper.requestCheckStatus(memberRepository, REQUEST_CHECK_STATUS, isNecessary)
    }

    private fun onResultGetCheckStatus(data: Any?) {
        if (data != null) {
            if (data is ResultCheckStatusModel) {
                // Assigning value directly is synchronous, which LiveData permits only on the main
                // thread.
                resultCheckStatusModel.value = data as ResultCheckStatusModel
            } else {
                resultCheckStatusModel.value = null
            }
        } else {
            resultCheckStatusModel.value = null
        }
    }

    override fun onRefresh() {
    }

    override fun onProgress(type: Int, data: Any?) {
        // Progress is shown only when the isLast field set by getCheckStatus is true.
        if (this.isLast) {
            this.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        if (type == REQUEST_CHECK_STATUS) {
            onResultGetCheckStatus(data)
        }
        // This refresh runs for any successful request type, not only the check-status one,
        // whenever the isNecessary field is set.
        if (this.isNecessary) {
            this.onBaseRefresh(this)
        }
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        val isExpire =
            this.checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)
        var isError = false
        // A token found expired suppresses the error UI. For example, with isExpire true and
        // isNecessary true, isError stays false.
        isError = if (isExpire) {
            false
        } else {
            isNecessary as Boolean
        }
        if (isError) {
            if (isFullPage) {
                this.onBaseError()
            } else {
                this.onBaseActionError(null)
            }
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        if (isNecessary) {
            if (isFullPage) {
                this.onBaseNoInternet()
            } else {
                this.onBaseNoInternet()
            }
        }
    }

    override fun onRefreshChildViewModel() {
        // The stored fields go back into the parameter positions that reassign them to themselves:
        // isForceLogin to isForceLogin, isLast to isLast, and isNecessary to isNecessary.
        // isFullPage is reset to false.
        this.getCheckStatus(
            this.baseNetworkState,
            this.baseInitialLoad,
            this.isForceLogin, this.isLast,
            this.isNecessary, false
        )
    }

    companion object {
        /**
         * Tags the check-status request so that onSuccess can recognise its result.
         */
        private const val REQUEST_CHECK_STATUS = 506
    }
}
