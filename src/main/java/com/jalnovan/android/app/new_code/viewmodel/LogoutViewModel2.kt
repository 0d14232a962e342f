/*
 * Signs the member out. logout sends request 503 through the shared repository helper, and the
 * helper's callbacks drive the screen's network state. Progress shows as an action progress. On
 * success the local token is removed and onBaseRefresh is called. On error the token-expire check
 * decides between finishing the logout and showing an action error message.
 * onRefreshChildViewModel repeats the logout with the LiveData already bound.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.logout.LogoutRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface
import com.jalnovan.androidx.util.ResourceUtils

class LogoutViewModel2(
    private val logoutRepository: LogoutRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val accountManager: AccountManager,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
) :
    NewBaseViewModel(newOAuthRepository, schedulers, thread),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {

    //NewBaseViewModelAndChildInterface
    /** The logout is done (onBaseRefresh after it): code -1 has the screen restart the app signed out. */
    override fun onRefresh() {
        baseNetworkState.value = NetworkState(-1)
        baseInitialLoad.value = NetworkState(-1)
    }

    //NewBaseViewModelAndChildInterface.onRefreshChildViewModel
    override fun onRefreshChildViewModel() {
        logout(baseNetworkState, baseInitialLoad)
    }

    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface =
        this //This ViewModel is the root of ViewModel.
    /**
     * Must stay above the init block, because initializers run in declaration order and the helper
     * needs this value at construction.
     */
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }

    fun logout(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>
    ) {
        // Binds the fragment's LiveData before the request, so every later callback writes into
        // the screen's states.
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        val requestType = 503
        // Sent as the request's isNecessary flag; the error callbacks here do not read that flag.
        val loginForce = false
        jalnovanRepositoryHelper.request(logoutRepository, requestType, loginForce)
    }

    private fun removeTokenFromApp() {
        accountManager.removeToken()
    }

    override fun onProgress(requestType: Int, data: Any?) {
        // Every progress callback shows an action progress, whatever the request type.
        onBaseActionProgress()
    }

    override fun onSuccess(requestType: Int, data: Any) {
        // The token is cleared first, so it is already gone when onBaseRefresh runs.
        removeTokenFromApp()
        onBaseRefresh(this)
    }

    override fun onError(requestType: Int, isNecessary: Boolean, data: Any?) {
        val checkTokenExpire = checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)
        // A token the server no longer knows (a banned member's was never kept) has been signed
        // out by the token-expire check, so the logout is done. All others show the logout error
        // message.
        if (checkTokenExpire.not()) {
            onBaseActionError(Throwable(ResourceUtils.getString(R.string.logout_error_message)))
        } else {
            onBaseRefresh(this)
        }
    }

    override fun onNoInternet(requestType: Int, isNecessary: Boolean, data: Any?) {
        // The no-internet message is always shown here, whatever the isNecessary flag.
        onBaseActionError(Throwable(ResourceUtils.getString(R.string.topic_txt_no_internet)))
    }


}
