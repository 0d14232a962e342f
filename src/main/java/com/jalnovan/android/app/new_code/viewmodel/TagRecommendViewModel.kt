/*
 * Loads recommended tags for a saved limit and publishes them to resultTagRecommendModel, and can
 * require a logged-in, verified account first. getTagRecommend saves its flags in the base view
 * model. It then either requests the data directly or, when login is forced, checks AccountManager
 * and asks the base to verify the token. After a successful verification (type 101),
 * getTagRecommend runs again with the saved values and this time sends the data request (type
 * 203). Results and failures return through the callback overrides, which route them by request
 * type.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.view_model.NewBaseViewModel
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread

class TagRecommendViewModel (

    private val homeRepository: HomeRepository,
    private val newOAuthRepository: NewOAuthRepository,
    private val accountManager: AccountManager,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val thread: RxThread,


): NewBaseViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    private val jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface = this
    init { super.initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread) }

    val resultTagRecommendModel by lazy { MutableLiveData<ResultTagRecommendModel>() }
    /**
     * Outcome of the forced-login path: false when no account is logged in or verification fails,
     * true after a verified token.
     */
    private val isLogin by lazy { MutableLiveData<Boolean>() }
    /**
     * Saved so the second call after token verification asks for the same number of tags.
     */
    private var limit: Int = 0


    fun getTagRecommend(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        limit: Int,
        isForceLogin: Boolean = false,
        isVerifyToken: Boolean = false,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false,
    ) {
        super.initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)

        this.limit = limit
        super.isShowProgress = isShowProgress
        super.isVerifyToken = isVerifyToken
        super.isForceLogin = isForceLogin
        super.isLast = isLast
        super.isNecessary = isNecessary

        // Example: with isForceLogin true, a logged-in user and isVerifyToken false, the first
        // call only starts verification, and the data request comes on the second pass from
        // onResultVerifyToken. A logged-out user gets isLogin false and no request is sent.
        if(isForceLogin) {
            when(accountManager.isLogin()) {
                true -> when(isVerifyToken) {
                    true -> getTagRecommendData()
                    false -> super.onBaseVerifyToken(newOAuthRepository)
                }
                false -> isLogin.value = false
            }
        } else {
            getTagRecommendData()
        }


    }

    private fun getTagRecommendData() {
        // 203 is the request type of the tag recommend call
        jalnovanRepositoryHelper.getTagRecommend(limit, homeRepository, 203, isNecessary)
    }

    /**
     * Setting isVerifyToken before the second call is what ends the cycle: that call passes
     * isVerifyToken true and reaches getTagRecommendData instead of verifying again.
     */
    private fun onResultVerifyToken(data: Any?) {
        when(data != null) {
            true -> when(data is ResultVerifyTokenModel) {
                true -> {
                    isLogin.value = true
                    super.isVerifyToken = true
                    getTagRecommend(baseNetworkState, baseInitialLoad, limit, isForceLogin, isVerifyToken, isNecessary, isShowProgress, isLast)
                }
                false -> isLogin.value = false
            }
            false -> isLogin.value = false
        }
    }

    /**
     * Payloads of any other type are published as null, like missing ones.
     */
    private fun onResultTagRecommend(data: Any?) {
        when(data != null) {
            true -> resultTagRecommendModel.value = when(data is ResultTagRecommendModel) {
                true -> data
                false -> null
            }
            false -> resultTagRecommendModel.value = null
        }
    }

    override fun onRefresh() {

    }

    /**
     * Progress shows only if the latest getTagRecommend call asked for it.
     */
    override fun onProgress(type: Int, data: Any?) {
        if(isShowProgress) {
            super.onBaseProgress()
        }
    }

    override fun onSuccess(type: Int, data: Any) {
        // 101: verify token result, 203: tag recommend result
        when(type) {
            101 -> onResultVerifyToken(data)
            203 -> onResultTagRecommend(data)
        }

        // Only the request marked last reports overall success.
        if(isLast) {
            super.onBaseSuccess()
        }

    }

    /**
     * Failed requests publish null through the same handlers, whether or not they were necessary.
     * A failed verification sets isLogin false, and a failed tag load clears the result.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {

        when(type) {
            101 -> onResultVerifyToken(null)
            203 -> onResultTagRecommend(null)

        }

        if(isNecessary) {
            super.onBaseError()
        }
    }

    /**
     * Unlike onError, this always shows the full-page no-internet state, whatever the request type
     * and isNecessary.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        super.onBaseNoInternet()
    }


}
