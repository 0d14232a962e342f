/*
 * Loads a profile through the repository helper and publishes the result in resultProfileModel.
 * getProfile stores the caller's flags in base-class fields, binds the fragment's LiveData through
 * initNewBaseViewModel, then starts the load with type 504. The helper reports back through the
 * onProgress, onSuccess, onError and onNoInternet callbacks that this class implements. Those
 * callbacks read the stored flags to pick which base-class progress, refresh, error or no-internet
 * handler to call, and onRefreshChildViewModel replays getProfile with the same flags.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.profile.ResultProfileModel
import com.jalnovan.android.app.new_code.repository.memberprofile.ProfileRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {

    /**
     * Picks between onBaseError and onBaseActionError in onError, and between onBaseSuccess and
     * onBaseNoInternet in onNoInternet; every getProfile call overwrites it.
     */
    private var isFullPage: Boolean = false
    /**
     * Typed self-reference handed to checkTokenExpire in onError.
     */
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    val resultProfileModel = MutableLiveData<ResultProfileModel?>()

    /**
     * Registers this object as the helper's callback target; it must run before getProfile, which
     * calls jalnovanRepositoryHelper.
     */
    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }


    fun getProfile(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false,
        isFullPage: Boolean = false
    ) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // The three flags are stored under other names, and onRefreshChildViewModel passes
        // isForceLogin, isLast and isNecessary back in that order, so each value returns to the
        // parameter it came from on a replay.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        this.isFullPage = isFullPage
        // Type 504 tags the request so that onSuccess routes its data to onResultGetProfile.
        jalnovanRepositoryHelper.loadProfile(profileRepository, 504, isNecessary)
    }

    /**
     * Any value that is not a ResultProfileModel, null included, is published as null, so
     * observers see a cleared profile rather than the previous one.
     */
    private fun onResultGetProfile(o: Any?) {
        if (o == null) {
            resultProfileModel.value = null
        } else {
            if (o is ResultProfileModel) {
                resultProfileModel.value = o
            } else {
                resultProfileModel.value = null
            }
        }
    }

    override fun onProgress(type: Int, data: Any?) {
        if (isLast) {
            super.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        when (type) {
            504 -> onResultGetProfile(data)
        }
        // Here isNecessary holds the caller's isLast argument, because of the cross-wise storage
        // in getProfile.
        if (isNecessary) {
            super.onBaseRefresh(this)
        }
    }

    override fun onError(
        type: Int,
        isNecessary: Boolean,
        data: Any?
    ) {
        // When checkTokenExpire returns true, the error is silenced whatever the caller passed in.
        var isNecessary = isNecessary
        // No error is shown when the token has expired
        if (checkTokenExpire(
                data,
                accountManager,
                newBaseViewModelAndChildInterface
            )
        ) {
            isNecessary = false
        }
        if (isNecessary) {
            if (isFullPage) {
                super.onBaseError()
            } else {
                super.onBaseActionError(null)
            }
        }
    }

    override fun onRefresh() {}
    override fun onNoInternet(
        type: Int,
        isNecessary: Boolean,
        data: Any?
    ) {
        if (isNecessary) {
            if (isFullPage) {
                super.onBaseSuccess()
            } else {
                super.onBaseNoInternet()
            }
        }
    }

    override fun onRefreshChildViewModel() {
        getProfile(
            baseNetworkState,
            baseInitialLoad,
            isForceLogin,
            isLast,
            isNecessary
        )
    }
}
