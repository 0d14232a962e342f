/*
 * Loads the tags the user follows and publishes them through LiveData, optionally requiring a
 * logged-in account and a verified token first. getMyFollowTag stores its flags in fields, then
 * either fetches the list at once or asks the base class to verify the token. Results come back
 * through onSuccess and onError with a type code: 206 goes to the tag handler and 101 to the
 * verification handler. A good verification calls getMyFollowTag again with isVerifyToken set, so
 * the fetch happens on that second pass. The callbacks read the stored fields, so those fields
 * must not change while a request is pending.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagModel
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

/**
 * ViewModel for the tags the user follows.
 */
class MyFollowTagViewModel(
    private val newTagRepository: NewTagRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val accountManager: AccountManager,
    private val visitedDao: VisitedDao,
    private val schedulers:RxSchedulers,
    private val thread:RxThread
) : NewBaseViewModel(newOAuthRepository,schedulers,thread),
    JalnovanRepositoryHelperInterface {

    private var limit: Int = 0
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    val resultGetMyFollowTagModel = MutableLiveData<ResultGetMyFollowTagModel>()
    val isLogin = MutableLiveData<Boolean>()

    init {
        // Passes this ViewModel to the helper as the receiver of its onSuccess, onError,
        // onProgress and onNoInternet callbacks.
        initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao,schedulers,thread)
    }

    fun getMyFollowTag(fragmentNetworkState: MutableLiveData<NetworkState>,
                       fragmentInitialLoad: MutableLiveData<NetworkState>,
                       limit: Int,
                       isForceLogin: Boolean = false,
                       isVerifyToken: Boolean = false,
                       isNecessary: Boolean = false,
                       isShowProgress: Boolean = false,
                       isLast: Boolean = false
    ){
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // These values are kept because onResultVerifyToken repeats this call with them after the
        // token is verified.
        this.limit = limit
        this.isForceLogin = isForceLogin
        this.isVerifyToken = isVerifyToken
        this.isNecessary = isNecessary
        this.isShowProgress = isShowProgress
        this.isLast = isLast

        if (isForceLogin) { // a logged-in user needs a verified token before loading
            // A logged-out user gets isLogin set to false, and no fetch happens.
            if (accountManager.isLoggedIn()) {
                if (this.isVerifyToken) {
                    getMyFollowTagData()
                } else {
                    onBaseVerifyToken(newOAuthRepository)
                }
            } else {
                isLogin.value = false
            }
        } else {
            getMyFollowTagData()
        }
    }

    private fun getMyFollowTagData() {
        // The code 206 comes back as the type in onSuccess and onError and must match their
        // branches.
        jalnovanRepositoryHelper.getMyFollowTag(
            limit,
            newTagRepository,
            206,
            this.isNecessary
        )
    }

    private fun onResultVerifyToken(data: Any?) {
        if (null != data) {
            if (data is ResultVerifyTokenModel) {
                isLogin.value = true
                this.isVerifyToken = true
                // For example, a call with isForceLogin true and isVerifyToken false first
                // verifies the token. It then comes back here with isVerifyToken true and goes
                // straight to getMyFollowTagData.
                getMyFollowTag(
                    baseNetworkState,
                    baseInitialLoad,
                    limit,
                    this.isForceLogin,
                    this.isVerifyToken,
                    this.isNecessary,
                    this.isShowProgress,
                    this.isLast
                )
            } else {
                isLogin.value = false
            }
        } else {
            isLogin.value = false
        }
    }

    /**
     * A missing result or one of another type is published as null, so observers must handle a
     * null value.
     */
    private fun onResultMyFollowTag(data: Any?) {
        if (null != data) {
            if (data is ResultGetMyFollowTagModel) {
                resultGetMyFollowTagModel.value = data
            } else {
                resultGetMyFollowTagModel.value = null
            }
        } else {
            resultGetMyFollowTagModel.value = null
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        // The progress indicator is shown only when the caller asked for it.
        if (this.isShowProgress) {
            super.onBaseProgress()
        }
    }

    override fun onRefresh() {
    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // With no connection, the base success state is shown instead of an error, and
        // resultGetMyFollowTagModel is left unchanged.
        super.onBaseSuccess()
    }

    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            206 -> {
                onResultMyFollowTag(data)
            }
            101 -> {
                onResultVerifyToken(data)
            }
        }
        // With isLast set, the base refresh runs after every success, whatever its type.
        if (this.isLast) {
            super.onBaseRefresh(this)
        }
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        when (type) {
            206 -> {
                onResultMyFollowTag(null)
            }
            101 -> {
                onResultVerifyToken(null)
            }
        }
        // This uses the isNecessary parameter, not the stored field.
        if (isNecessary) {
            super.onBaseError()
        }
    }
}
