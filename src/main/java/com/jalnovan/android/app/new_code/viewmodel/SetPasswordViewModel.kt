/*
 * Sends a new password and its confirmation to the account repository through the shared
 * repository helper and publishes the reply in a LiveData. getSetPassword binds the fragment's
 * network-state LiveData into the base class, keeps both passwords and three flags in fields and
 * fires request 502. The helper reports back through onProgress, onSuccess, onError and
 * onNoInternet, because init registers this object as its interface. The kept fields let
 * onRefreshChildViewModel resend the same passwords and flags later.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.change_password.ResultChangePasswordModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class SetPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao : VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager : AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread),
    JalnovanRepositoryHelperInterface,
    NewBaseViewModelAndChildInterface {

    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface =
        this

    /**
     * Receives the ResultChangePasswordModel of request 502, or null when that success brings
     * anything else.
     */
    val resultChangePasswordModel = MutableLiveData<ResultChangePasswordModel>()
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this

    /**
     * Set only by getSetPassword; reading them in onRefreshChildViewModel before the first call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var nPassword : String
    private lateinit var cPassword : String

    init {
        super.initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }

    fun getSetPassword (fragmentNetworkState: MutableLiveData<NetworkState>,
                             fragmentInitialLoad: MutableLiveData<NetworkState>,
                             nPassword : String,
                             cPassword : String,
                             isNecessary : Boolean,
                             isShowProgress : Boolean,
                             isLast : Boolean) {
        initNewBaseViewModel(fragmentNetworkState,fragmentInitialLoad)
        this.nPassword = nPassword
        this.cPassword = cPassword
        // Crossed store: isForceLogin takes isNecessary, isLast takes isShowProgress and
        // isNecessary takes isLast. For example (false, true, true) becomes isForceLogin false,
        // isLast true, isNecessary true.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast
        // 502 is the request id that onSuccess matches against
        jalnovanRepositoryHelper.setPassword(nPassword,cPassword,accountRepository,502,isNecessary)
    }

    /**
     * Runs from onSuccess. A null payload and a differently typed payload both set the LiveData to
     * null, so observers must handle null. LiveData allows this synchronous value assignment only
     * on the main thread.
     */
    private fun onResultSetPassword(data: Any?) {
        if(data != null){
            if(data is ResultChangePasswordModel){
                resultChangePasswordModel.value = (data)
            }else{
                resultChangePasswordModel.value = null
            }
        }else{
            resultChangePasswordModel.value = null
        }
    }

    override fun onProgress(type : Int, data : Any?) {
        if(isLast){
            super.onBaseActionProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        if(type == 502) {
            onResultSetPassword(data)
        }
        // This field holds the caller's isLast argument, so the base refresh runs only for the
        // call marked last.
        if(isNecessary){
            super.onBaseRefresh(this)
        }
    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        // When the token check reports expiry the error stays hidden; otherwise it is shown only
        // if the helper's own isNecessary argument is true.
        val isToken = checkTokenExpire(data,accountManager,newBaseViewModelAndChildInterface)
        if (!isToken) {
            if (isNecessary) {
                super.onBaseActionError(null)
            }
        }
    }

    /**
     * Uses the helper's isNecessary argument, not the stored field.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        if(isNecessary){
            super.onBaseNoInternet()
        }
    }

    override fun onRefresh() = onBaseSuccess()

    /**
     * Reuses the kept passwords and flags. The crossed field order in getSetPassword makes this
     * call repeat the original arguments.
     */
    override fun onRefreshChildViewModel() {
        getSetPassword(
            baseNetworkState,
            baseInitialLoad,
            nPassword,
            cPassword,
            isForceLogin,
            isLast,
            isNecessary
        )
    }
}
