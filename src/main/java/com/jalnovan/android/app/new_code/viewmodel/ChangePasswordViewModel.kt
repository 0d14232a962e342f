/*
 * Sends an old, new and confirmation password to the account repository through the repository
 * helper, and publishes the outcome as LiveData. getChangePassword keeps the three passwords and
 * the flags, hands the caller's network-state LiveData to the base view model, and starts the call
 * tagged with request type 501. The helper answers through the onProgress, onSuccess, onError and
 * onNoInternet callbacks on this instance. onRefreshChildViewModel resends the stored passwords
 * and flags, so getChangePassword must have run at least once first.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class ChangePasswordViewModel(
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
     * Initialized before the init block below because of declaration order. Moving init above
     * these fields would hand the helper null.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this

    /**
     * Receives the model on success, or null when the payload has another type.
     */
    val resultChangePasswordModel = MutableLiveData<ResultChangePasswordModel>()
    /**
     * These fields are lateinit. Calling onRefreshChildViewModel before getChangePassword throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nPassword: String
    private lateinit var oPassword: String
    private lateinit var cPassword: String
    private fun onResultChangePassword(data: Any?) {
        if (data != null) {
            if (data is ResultChangePasswordModel) {
                resultChangePasswordModel.postValue(data)
            } else {
                resultChangePasswordModel.postValue(null)
            }
        } else {
            resultChangePasswordModel.postValue(null)
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        // Only shows progress when the stored isLast field is set.
        if (isLast) this.onBaseActionProgress()
    }

    override fun onSuccess(type: Int, data: Any) {
        // 501 is the request type used for the change password call
        when (type) {
            // Only request type 501 posts a result, because it is the type getChangePassword
            // sends.
            501 -> onResultChangePassword(data)
        }
        // Runs for every success type, using the stored field.
        if (isNecessary) this.onBaseRefresh(this)
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        var isError = isNecessary
        // An expired-token result suppresses onBaseActionError. Otherwise the helper's isNecessary
        // argument decides.
        isError = if (checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            false
        } else {
            isNecessary
        }
        if (isError) this.onBaseActionError(null)
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // The isNecessary used here is the callback parameter, not the field.
        if (isNecessary) this.onBaseNoInternet()
    }

    fun getChangePassword(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        oPassword: String,
        nPassword: String,
        cPassword: String,
        isNecessary: Boolean,
        isShowProgress: Boolean,
        isLast: Boolean
    ) {
        // Must precede the request so the base view model can update the caller's LiveData.
        this.initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // Stored before the request is started so a refresh can resend the same values.
        this.oPassword = oPassword
        this.nPassword = nPassword
        this.cPassword = cPassword
        // The refresh call hands isForceLogin, isLast and isNecessary back positionally, which
        // writes each value into the same field again.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        // The isNecessary parameter goes to the helper directly, together with type 501.
        jalnovanRepositoryHelper.getChangePassword(
            oPassword,
            nPassword,
            cPassword,
            accountRepository,
            501, isNecessary
        )
    }

    /**
     * Replays the last call using the LiveData that the base view model already holds.
     */
    override fun onRefreshChildViewModel() {
        this.getChangePassword(
            baseNetworkState, baseInitialLoad, oPassword, nPassword, cPassword, isForceLogin, isLast, isNecessary
        )
    }

    /**
     * Signals base success without sending the passwords again.
     */
    override fun onRefresh() = onBaseSuccess()

    init {
        // Links the helper to this instance's callbacks. This must happen before any
        // getChangePassword call.
        this.initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread
        )
    }
}
