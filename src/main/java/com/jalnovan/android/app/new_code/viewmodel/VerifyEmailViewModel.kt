/*
 * Runs an email check through the shared repository helper and publishes the outcome to a LiveData
 * that the screen observes. getVerifyEmail binds the caller's network-state pair into the base
 * view model, stores its arguments and starts the request tagged 302. The helper then calls back
 * through onProgress, onSuccess, onError or onNoInternet, and a refresh replays the last call from
 * the stored fields.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_email.ResultVerifyEmailModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class VerifyEmailViewModel(
    private val accountRepository: AccountRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) :
    NewBaseViewModel(
        newOAuthRepository,
        schedulers,
        thread
    ), JalnovanRepositoryHelperInterface, NewBaseViewModelAndChildInterface {

    private lateinit var email: String
    /**
     * Declared above the init block so that both self-references are assigned before the
     * initializer uses one, because properties and init blocks run in source order.
     */
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    private val resultVerifyEmailModel = MutableLiveData<ResultVerifyEmailModel>()

    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface = jalnovanRepositoryHelperInterface,
            visitedDao = visitedDao,
            schedulers = schedulers,
            thread = thread
        )
    }

    override fun onRefresh() {
    }

    fun getResultVerifyEmailModel(): MutableLiveData<ResultVerifyEmailModel> {
        return resultVerifyEmailModel
    }

    fun getVerifyEmail(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        email: String,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {

        initNewBaseViewModel(
            fragmentNetworkState = fragmentNetworkState,
            fragmentInitialLoad = fragmentInitialLoad
        )

        this.email = email
        // The flags are stored shifted: isForceLogin keeps isNecessary, isLast keeps
        // isShowProgress, and isNecessary keeps isLast. onRefreshChildViewModel passes them back
        // in that same order, so arguments (true, false, true) are replayed as (true, false,
        // true).
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast

        // 302 identifies the verify-email request in the callbacks
        jalnovanRepositoryHelper.verifyEmail(
            email = email,
            accountRepositoryInterface = accountRepository,
            mockWhat = 302
        )
    }

    /**
     * Null and any payload that is not a ResultVerifyEmailModel both publish null, so observers
     * must read null as no result.
     */
    private fun onResultVerifyEmail(data: Any?) {
        if (data != null) {
            if (data is ResultVerifyEmailModel) {
                resultVerifyEmailModel.value = data
            } else {
                resultVerifyEmailModel.value = null
            }
        } else {
            resultVerifyEmailModel.value = null
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        if (isLast) {
            super.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            302 -> {
                onResultVerifyEmail(data)
            }
        }

        // The isNecessary field holds the isLast argument, so this runs for any type whenever that
        // argument was true.
        if (isNecessary) {
            super.onBaseRefresh(this)
        }
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {

        var callBaseError = isNecessary
        // An expired token suppresses both the base error and the null result, whatever the
        // callback's isNecessary said.
        if (checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            callBaseError = false
        } else {
            when (type) {
                302 -> {
                    onResultVerifyEmail(null)
                }
            }
        }

        if (callBaseError) {
            super.onBaseError()
        }
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        super.onBaseNoInternet()
    }

    /**
     * Needs getVerifyEmail to have run first, otherwise reading the lateinit email throws.
     */
    override fun onRefreshChildViewModel() {
        getVerifyEmail(
            baseNetworkState,
            baseInitialLoad,
            email,
            isForceLogin,
            isLast,
            isNecessary
        )
    }

}
