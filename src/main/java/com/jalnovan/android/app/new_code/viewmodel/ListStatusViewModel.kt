/*
 * Fetches a list-status model through the shared repository helper and publishes it in
 * resultListStatusLoginModel. A caller starts with getListStatus, which binds the fragment's
 * network-state LiveData, stores the request flags in fields and sends request 301. The helper
 * then calls back onProgress, onSuccess, onError or onNoInternet. The stored flags decide whether
 * progress is shown, whether a refresh follows success, and whether an error appears full-page or
 * as an action error. onRefreshChildViewModel repeats the last request with the same stored flags.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.list_status.ResultListStatusLoginModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class ListStatusViewModel(
    private val accountRepository: AccountRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) :
    NewBaseViewModel(newOAuthRepository, schedulers, thread),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {

    //NewBaseViewModelAndChildInterface
    override fun onRefresh() {
    }

    //NewBaseViewModelAndChildInterface.onRefreshChildViewModel
    override fun onRefreshChildViewModel() {
        // Each stored field is passed back into the same parameter slot it was filled from, so a
        // refresh repeats the previous call's flags unchanged.
        getListStatus(baseNetworkState, baseInitialLoad, this.isForceLogin, this.isLast, this.isNecessary, isFullPage)
    }

    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface =
        this //This ViewModel is the root of ViewModel.
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this line must
     * stay above the init block or the helper would receive null.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    //Output LiveData

    val resultListStatusLoginModel = MutableLiveData<ResultListStatusLoginModel>()

    /**
     * Read by onError to choose between a full-page error and an action error; it keeps the value
     * from the last getListStatus call.
     */
    private var isFullPage = true //default

    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }

    fun getListStatus(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false,
        isFullPage: Boolean = true
    ) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        this.isFullPage = isFullPage

        val requestType = 301
        // The isNecessary argument goes on to the helper, which hands it back as the isNecessary
        // parameter of onError and onNoInternet.
        jalnovanRepositoryHelper.request(accountRepository, requestType, isNecessary)
    }

    private fun onResultListStatusLoginModel(data: Any?) {
        // A null value and a non-null value of any other type both post null, so observers must
        // handle a null model.
        resultListStatusLoginModel.value = if (data != null) {
            when (data) {
                is ResultListStatusLoginModel -> data
                else -> null
            }
        } else {
            null
        }
    }

    override fun onProgress(requestType: Int, data: Any?) {
        // This field holds the isShowProgress argument of the last getListStatus call, so progress
        // shows only when that was true.
        if (this.isLast) {
            onBaseProgress()
        }
    }

    override fun onSuccess(requestType: Int, data: Any) {
        when (requestType) {
            301 -> onResultListStatusLoginModel(
                data
            )
        }
        // This field holds the isLast argument of the last getListStatus call; only then does a
        // success trigger onBaseRefresh.
        if (this.isNecessary) {
            onBaseRefresh(this)
        }
    }

    override fun onError(requestType: Int, isNecessary: Boolean, data: Any?) {
        // If the token-expire check handles the error, nothing is shown here. Otherwise an error
        // shows only when the request was marked necessary.
        if (checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface).not()) {
            if (isNecessary) {
                if (isFullPage) {
                    onBaseError()
                } else {
                    onBaseActionError(null)
                }
            }
        }
    }


    override fun onNoInternet(requestType: Int, isNecessary: Boolean, data: Any?) {
        // For a request not marked necessary, a lost connection shows nothing.
        if (isNecessary) {
            if (isFullPage) {
                onBaseNoInternet()
            } else {
                onBaseNoInternet()
            }
        }
    }

}
