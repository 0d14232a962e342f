/*
 * Exchanges a refresh token for a new access token and publishes it in newAccessTokenData.
 * getRefreshToken keeps the token, stores the caller's flags in base-class fields, binds the
 * fragment's LiveData, then asks the helper to load with type 108. The helper's results arrive in
 * onProgress, onSuccess, onError and onNoInternet. Each failure path publishes null, except an
 * error for which checkTokenExpire returns true, which neither publishes nor shows an error.
 * onRefreshChildViewModel replays the request with the stored token and flags.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewAccessTokenData
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class RefreshTokenViewModel(
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {

    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    /**
     * Observers receive null for a failed or offline request, and for any result that is not a
     * NewAccessTokenData.
     */
    val newAccessTokenData = MutableLiveData<NewAccessTokenData>()
    /**
     * Being lateinit, it makes onRefreshChildViewModel throw UninitializedPropertyAccessException
     * if that runs before any getRefreshToken call.
     */
    private lateinit var newRefreshToken: String

    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }


    fun getRefreshToken(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        newRefreshToken: String,
        isNecessary: Boolean,
        isShowProgress: Boolean,
        isLast: Boolean
    ) {
        // Saved first so that a replay through onRefreshChildViewModel resends the same token.
        this.newRefreshToken = newRefreshToken
        // The flags are stored under other names, and onRefreshChildViewModel passes isForceLogin,
        // isLast and isNecessary back positionally, so each value returns to its original
        // parameter.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // Only isNecessary goes to the helper directly. onSuccess never checks type 108 and
        // handles every success the same way.
        jalnovanRepositoryHelper.loadRefreshToken(
            newOAuthRepository,
            newRefreshToken,
            108, null,
            isNecessary
        )
    }

    private fun onResultRefreshToken(o: Any?) {
        if (o == null) {
            newAccessTokenData.value = null
        } else {
            if (o is NewAccessTokenData) {
                newAccessTokenData.value = o
            } else {
                newAccessTokenData.value = null
            }
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        if (isLast) {
            super.onBaseProgress()
        }
    }

    /**
     * A success payload also goes through checkTokenExpire; when that returns true the data is not
     * published.
     */
    override fun onSuccess(type: Int, data: Any) {
        if (!checkTokenExpire(
                data,
                accountManager,
                newBaseViewModelAndChildInterface
            )
        ) {
            onResultRefreshToken(data)
        }
        // Here isNecessary holds the caller's isLast argument.
        if (isNecessary) {
            super.onBaseRefresh(this)
        }
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        var isNecessary = isNecessary
        // No error is shown when the token has expired
        if (checkTokenExpire(
                data,
                accountManager,
                newBaseViewModelAndChildInterface
            )
        ) {
            isNecessary = false
        } else {
            onResultRefreshToken(null)
        }
        if (isNecessary) {
            super.onBaseError()
        }
    }

    override fun onRefresh() {}
    override fun onNoInternet(
        type: Int,
        isNecessary: Boolean,
        data: Any?
    ) {
        // Null is published before the flag check, so observers learn of the failure even when no
        // base-class message is shown.
        onResultRefreshToken(null)
        if (isNecessary) {
            super.onBaseNoInternet()
        }
    }

    override fun onRefreshChildViewModel() {
        getRefreshToken(
            baseNetworkState,
            baseInitialLoad,
            newRefreshToken,
            isForceLogin,
            isLast,
            isNecessary
        )
    }
}
