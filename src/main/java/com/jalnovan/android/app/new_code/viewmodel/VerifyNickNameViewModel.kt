/*
 * Checks a nickname through the shared repository helper and exposes the result as LiveData.
 * getVerifyNickName attaches the caller's network-state LiveData, saves its arguments and fires
 * the request tagged 401. Its callbacks route a success into resultVerifyNickNameModel and a
 * failure into null. Progress, token expiry, and base error or refresh reporting are decided from
 * flags saved on the last call.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.verify_nickname.ResultVerifyNickNameModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class VerifyNickNameViewModel(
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

    /**
     * This property stays unset until getVerifyNickName runs, and onRefreshChildViewModel reads
     * it.
     */
    private lateinit var nickName: String
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    private val resultVerifyNickNameModel = MutableLiveData<ResultVerifyNickNameModel>()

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

    /**
     * Returns the mutable holder itself, so any caller with the reference can also set it.
     */
    fun getResultVerifyNickNameModel(): MutableLiveData<ResultVerifyNickNameModel> {
        return resultVerifyNickNameModel
    }

    fun getVerifyNickName(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        nickName: String,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {

        initNewBaseViewModel(
            fragmentNetworkState = fragmentNetworkState,
            fragmentInitialLoad = fragmentInitialLoad
        )

        this.nickName = nickName
        // Each flag lands in a differently named field: isNecessary goes to isForceLogin,
        // isShowProgress to isLast, and isLast to isNecessary. The refresh call reads them back in
        // the same rotation, so a replay keeps the original meaning.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast

        // 401 identifies the verify-nickname request in the callbacks
        jalnovanRepositoryHelper.verifyNickName(
            nickname = nickName,
            accountRepositoryInterface = accountRepository,
            mockWhat = 401
        )
    }

    /**
     * Setting value directly rather than posting means this must be called on the main thread, as
     * LiveData requires.
     */
    private fun onResultVerifyNickName(data: Any?) {
        if (data != null) {
            if (data is ResultVerifyNickNameModel) {
                resultVerifyNickNameModel.value = data
            } else {
                resultVerifyNickNameModel.value = null
            }
        } else {
            resultVerifyNickNameModel.value = null
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        // The isLast field holds the isShowProgress argument.
        if (isLast) {
            super.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            401 -> {
                onResultVerifyNickName(data)
            }
        }

        if (isNecessary) {
            super.onBaseRefresh(this)
        }
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {

        // Uses the callback parameter, not the field. When it is false, no base error is shown
        // even for a 401 failure.
        var callBaseError = isNecessary
        if (checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            callBaseError = false
        } else {
            when (type) {
                401 -> {
                    onResultVerifyNickName(null)
                }
            }
        }

        if (callBaseError) {
            super.onBaseError()
        }
    }

    /**
     * Reports no connection through the base for every request type.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        super.onBaseNoInternet()
    }

    /**
     * Replays the request with the saved nickName and flags, passing back the base's network-state
     * pair.
     */
    override fun onRefreshChildViewModel() {
        getVerifyNickName(
            baseNetworkState,
            baseInitialLoad,
            nickName,
            isForceLogin,
            isLast,
            isNecessary
        )
    }

}
