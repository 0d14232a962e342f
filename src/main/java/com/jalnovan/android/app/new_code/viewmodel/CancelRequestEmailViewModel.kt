package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.cancel_request_email.ResultCancelRequestEmailModel
import com.jalnovan.android.app.new_code.repository.account.impl.AccountRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface

class CancelRequestEmailViewModel(
    private val accountRepository : AccountRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,
    private val accountManager: AccountManager
) : NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface, NewBaseViewModelAndChildInterface {
    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    private val newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface = this
    private val resultCancelRequestEmailModel = MutableLiveData<ResultCancelRequestEmailModel>()
    /**
     * Runs after both interface fields are assigned, since initializers and init blocks execute in
     * source order.
     */
    init {
        initJalnovanRepositoryHelper(
            jalnovanRepositoryHelperInterface,
            visitedDao,
            schedulers,
            thread
        )
    }

    /** getter for model (Must) */
    fun getResultCancelRequestEmailModel() : MutableLiveData<ResultCancelRequestEmailModel> = resultCancelRequestEmailModel
    /** require function for call api (Must) */
    fun getCancelRequestEmail(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        isNecessary: Boolean,
        isShowProgress: Boolean,
        isLast: Boolean) {

        initNewBaseViewModel(
            fragmentNetworkState,
            fragmentInitialLoad
        )
        // set force login
        this.isForceLogin = isNecessary
        // set last
        this.isLast = isShowProgress
        // set necessary
        this.isNecessary = isLast
        // call api cancel request email
        jalnovanRepositoryHelper.getCancelRequestEmail(
            accountRepository,
            306,
            isNecessary
        )
    }
    /** use for update result */
    private fun updateResult(data: Any?) {
        // Only a ResultCancelRequestEmailModel is published; null or any other payload clears the
        // value.
        if(data != null) {
            if(data is ResultCancelRequestEmailModel) {
                resultCancelRequestEmailModel.value = data
            } else {
                resultCancelRequestEmailModel.value = null
            }
        } else {
            resultCancelRequestEmailModel.value = null
        }
    }
    // Override Interface child View Model
    /** set when progress api */
    override fun onProgress(type: Int, data: Any?) {
        if(this.isLast) {
            onBaseActionProgress()
        }
    }
    /** set when success api */
    override fun onSuccess(type: Int, data: Any) {
        // Only type 306, the code passed with this request, updates the result; the base refresh
        // below still runs for any type when the necessary flag is set.
        when(type) {
            306 -> {
                updateResult(data)
            }
        }
        if (this.isNecessary) {
            onBaseRefresh(this)
        }
    }
    /** set when error api */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        // When checkTokenExpire returns true no action error is shown here; this view model is
        // also passed as the interface whose onRefreshChildViewModel reissues the request.
        if(!checkTokenExpire(data, accountManager, newBaseViewModelAndChildInterface)) {
            // normal error to start
            if(isNecessary) {
                onBaseActionError(null)
            }
        }
    }
    /** set when no internet */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        // Neither this path nor onError clears the stored result.
        if(isNecessary) {
            onBaseNoInternet()
        }
    }
    // Override function of child model

    /** onRefresh View Model */
    override fun onRefresh() = onBaseSuccess()
    // Override function of NewBaseViewModelAndChildInterface

    /** onRefreshChildViewModel Call to Override in child view model (aim for error token handle) */
    override fun onRefreshChildViewModel() {
        // Each stored flag goes back to the parameter that sets it again: this.isLast reaches setLast
        // through isShowProgress and this.isNecessary reaches setNecessary through isLast, so a
        // repeated call keeps the same flags.
        getCancelRequestEmail(
            baseNetworkState,
            baseInitialLoad,
            this.isForceLogin, this.isLast, this.isNecessary
        )
    }
}
