/*
 * Sends an OTP e-mail confirmation for a reference code and OTP code through the shared repository
 * helper and publishes the reply as LiveData. getConfirmRequestOtpEmail stores the inputs and
 * flags, then issues request type 307. The helper calls back onProgress, onSuccess, onError or
 * onNoInternet on this same object. onRefreshChildViewModel repeats the identical request from the
 * stored values, so getConfirmRequestOtpEmail must run first.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.confirm_request_otp_email.ResultConfirmRequestOtpEmailModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class ConfirmRequestOtpEmailViewModel(
        private val accountRepository: AccountRepository,
        private val newOAuthRepository: NewOAuthRepository,
        private val visitedDao: VisitedDao,
        private val schedulers: RxSchedulers,
        private val thread: RxThread,
        private val accountManager: AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface, NewBaseViewModelAndChildInterface {

    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    /**
     * Kept only so onRefreshChildViewModel can resend the request; reading it before
     * getConfirmRequestOtpEmail sets it throws UninitializedPropertyAccessException.
     */
    private lateinit var referenceCode: String
    private lateinit var otpCode: String

    val resultConfirmRequestOtpEmailModel = MutableLiveData<ResultConfirmRequestOtpEmailModel>()

    init {
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread)
    }

    override fun onProgress(type: Int, data: Any?) {
        // isLast holds the isShowProgress argument of the latest request, so progress is reported
        // only when the caller asked for it.
        if (isLast)
            onBaseActionProgress()
    }

    override fun onSuccess(type: Int, data: Any) {
        // an expired token skips both the result and the refresh
        var tokenExpired = isForceLogin
        if (checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface))
            tokenExpired = false
        else {
            // 307 is the request type of the OTP e-mail confirmation
            if (307 == type)
                onResultConfirmRequestOtpEmail(data)
        }
        if (tokenExpired && isNecessary)
            onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        // This isNecessary is the helper's parameter, which shadows the stored field; an expired
        // token suppresses the error state.
        if (!checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            if (isNecessary)
                onBaseActionError(null)
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        if (isNecessary)
            onBaseNoInternet()
    }

    private fun onResultConfirmRequestOtpEmail(data: Any?) {
        if (data is ResultConfirmRequestOtpEmailModel)
            resultConfirmRequestOtpEmailModel.postValue(data)
        else resultConfirmRequestOtpEmailModel.postValue(null)
    }

    override fun onRefresh() = onBaseSuccess()

    override fun onRefreshChildViewModel() {
        // Passes the stored flags in the order getConfirmRequestOtpEmail reassigns them, so each
        // field keeps its value across the re-run.
        getConfirmRequestOtpEmail(baseNetworkState, baseInitialLoad, referenceCode, otpCode, isForceLogin, isLast, isNecessary)
    }

    fun getConfirmRequestOtpEmail(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>,
                                  referenceCode: String, otpCode: String, isNecessary: Boolean, isShowProgress: Boolean, isLast: Boolean) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        this.referenceCode = referenceCode
        this.otpCode = otpCode
        // The flags are stored under other names: isNecessary goes to isForceLogin, isShowProgress
        // to isLast, and isLast to isNecessary; the helper then receives the isNecessary argument.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        jalnovanRepositoryHelper.confirmRequestOtpEmail(referenceCode, otpCode, accountRepository, 307, isNecessary)
    }
}
