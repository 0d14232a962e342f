/*
 * Runs a login detection request (type 303) through the shared repository helper and publishes the
 * reply as LiveData. getDetectLogin stores the base view model flags and issues the request. The
 * helper calls back onProgress, onSuccess, onError or onNoInternet on this object, and
 * onRefreshChildViewModel repeats the request from the stored flags. Unlike onError, onSuccess
 * does not check for an expired token.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.detect_login.ResultDetectLoginModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class DetectLoginViewModel(
        private val accountRepository: AccountRepository,
        private val newOAuthRepository: NewOAuthRepository,
        private val visitedDao: VisitedDao,
        private val schedulers: RxSchedulers,
        private val thread: RxThread,
        private val accountManager: AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface, NewBaseViewModelAndChildInterface {

    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this

    val resultDetectLoginModel = MutableLiveData<ResultDetectLoginModel>()

    init {
        // Registers this object as the helper's callback target at construction.
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    override fun onProgress(type: Int, data: Any?) {
        if (isLast)
            onBaseActionProgress()
    }

    override fun onSuccess(type: Int, data: Any) {
        // 303 is the request type of the login detection
        if (303 == type)
            onResultDetectLogin(data)
        // The refresh depends only on the stored isNecessary flag, so it runs even when the reply
        // was not type 303 or was posted as null.
        if (isNecessary)
            onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        if (!checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface) && isNecessary)
            onBaseActionError(null)
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        if (isNecessary)
            onBaseNoInternet()
    }

    private fun onResultDetectLogin(data: Any?) {
        // Any other payload type is published as null, so observers must handle a null value.
        if (data is ResultDetectLoginModel)
            resultDetectLoginModel.postValue(data)
        else resultDetectLoginModel.postValue(null)
    }

    override fun onRefresh() = onBaseSuccess()

    override fun onRefreshChildViewModel() {
        // The field order here matches how getDetectLogin reassigns them, so isForceLogin, isLast
        // and isNecessary keep their values on the re-run.
        getDetectLogin(baseNetworkState, baseInitialLoad, isForceLogin, isLast, isNecessary)
    }

    fun getDetectLogin(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>,
                       isNecessary: Boolean, isShowProgress: Boolean, isLast: Boolean) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // The flags are stored under other names: isNecessary goes to isForceLogin, isShowProgress
        // to isLast, and isLast to isNecessary; detectLogin receives the isNecessary argument.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        jalnovanRepositoryHelper.detectLogin(accountRepository, 303, isNecessary)
    }
}
