/*
 * A base view model that reports loading, success, error and no-internet states on two LiveData
 * streams, and serves token refresh requests for a bridge singleton. Construction registers the
 * instance with BridgeCoreAndProjectSingleton. The bridge then calls onSendNewRefreshToken or
 * onSendRefreshToken. Each stores the caller's result interface and runs an Rx request on the io
 * scheduler, then reports either onVerifyToken or onTokenExpire. Call initNewBaseViewModel before
 * the state helpers so they write to the fragment's LiveData. Call initJalnovanRepositoryHelper
 * before onBaseVerifyToken. checkTokenExpire stores the child interface that later token results
 * carry.
 */
package com.jalnovan.android.app.new_code.ui.tag.forum.view_model

import androidx.lifecycle.MutableLiveData

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelper
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryRefreshTokenHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.utils.ConfigVersionUtils
import com.jalnovan.android.app.new_code.utils.NetworkUtils
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.bridge.AccessTokenData
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingletonInterface
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingletonResultInterface
import com.jalnovan.androidx.bridge.NewAccessTokenData
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.util.ResourceUtils

import io.reactivex.functions.Consumer

open class NewBaseViewModel(private val newOAuthRepository: NewOAuthRepository,
                                       private val schedulers: RxSchedulers,
                                       private val thread: RxThread
) : BaseViewModel(), JalnovanRepositoryRefreshTokenHelperInterface, BridgeCoreAndProjectSingletonInterface {

    /**
     * Set only by initJalnovanRepositoryHelper; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var jalnovanRepositoryHelper: JalnovanRepositoryHelper
    private var jalnovanRepositoryRefreshTokenHelperInterface: JalnovanRepositoryRefreshTokenHelperInterface? = null
    /**
     * Replaced on every onSend call, so onSuccess and onError answer whichever caller asked most
     * recently.
     */
    private var bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface? = null
    /**
     * Stays null until checkTokenExpire sees a 401, and is passed as is to every onVerifyToken
     * call.
     */
    private var newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface? = null

    protected var isShowProgress: Boolean = false
    protected var isVerifyToken = false
    protected var isLast = false
    protected var isNecessary = false
    protected var isForceLogin = false

    /**
     * Default instances that initNewBaseViewModel swaps for the fragment's own LiveData objects.
     */
    var baseNetworkState: MutableLiveData<NetworkState> = MutableLiveData()
    var baseInitialLoad: MutableLiveData<NetworkState> = MutableLiveData()

    /**
     * This instance seen through the bridge interface, so the init block can hand it to the
     * singleton.
     */
    private val bridgeCoreAndProjectSingletonInterface: BridgeCoreAndProjectSingletonInterface = this

    init {
        // Runs for every new instance, so the bridge sends token requests to whichever view model
        // last called the setter.
        BridgeCoreAndProjectSingleton.getInstance().setBridgeCoreAndProjectSingletonInterface(bridgeCoreAndProjectSingletonInterface)
    }

    /**
     * Replaces the references rather than copying values, so observers of the previous LiveData
     * objects get no later updates.
     */
    fun initNewBaseViewModel(fragmentNetworkState: MutableLiveData<NetworkState>, fragmentInitialLoad: MutableLiveData<NetworkState>) {
        this.baseNetworkState = fragmentNetworkState
        this.baseInitialLoad = fragmentInitialLoad
    }

    protected fun initJalnovanRepositoryHelper(jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface, visitedDao: VisitedDao, schedulers: RxSchedulers, thread: RxThread) {
        // Passing the inherited disposables lets the helper's subscriptions end with this view
        // model.
        jalnovanRepositoryHelper = JalnovanRepositoryHelper(jalnovanRepositoryHelperInterface, visitedDao, schedulers, thread, disposables)
    }

    protected fun onBaseRefresh(jalnovanRepositoryHelperInterface: JalnovanRepositoryHelperInterface) {
        // Loading is posted first; when offline it is turned straight into success on both streams
        // so the indicator stops, and onRefresh is not called.
        baseNetworkState.value = NetworkState.loading()

        if (NetworkUtils.isNetworkAvailable()) {
           jalnovanRepositoryHelperInterface.onRefresh()
        } else {
            baseNetworkState.value = NetworkState.success()
            baseInitialLoad.value = NetworkState.success()
        }
    }

    protected fun onBaseVerifyToken(newOAuthRepository: NewOAuthRepository) {
        // The type code 101 is passed to the helper unchanged.
        jalnovanRepositoryHelper.verifyToken(newOAuthRepository, 101)
    }

    protected fun checkTokenExpire(data: Any?, accountManager: AccountManager, newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface): Boolean {
        if (data != null) {
            // Spaces are removed and letters lowercased, so " Http 401" becomes "http401" before
            // the comparison with the string resource.
            val statusCode = data.toString().replace(" ", "")
                .toLowerCase()
            // Only on a match is the child interface stored and the account logged out, with true
            // returned; null data or any other text returns false with no side effects.
            if (statusCode == ResourceUtils.getString(R.string.node_http401)) {
                this@NewBaseViewModel.newBaseViewModelAndChildInterface = newBaseViewModelAndChildInterface
                accountManager.logout()
                return true
            }
        }
        return false
    }

    /**
     * Empty hook for subclasses to override.
     */
    open fun onRefresh() {

    }

    /**
     * Each helper below writes the same state to both streams, so the list and the initial-load
     * view always agree.
     */
    protected fun onBaseProgress() {
        baseNetworkState.value = NetworkState.loading()
        baseInitialLoad.value = NetworkState.loading()
    }

    protected fun onBaseActionProgress() {
        baseNetworkState.value = NetworkState.actionLoading()
        baseInitialLoad.value = NetworkState.actionLoading()
    }

    /**
     * An offline action is reported as refresh, while onBaseNoInternet reports noInternet with a
     * message.
     */
    protected fun onBaseActionNoInternet() {
        baseNetworkState.value = NetworkState.refresh()
        baseInitialLoad.value = NetworkState.refresh()
    }

    /**
     * Gives a generic string message, while onBaseActionError passes the throwable itself, which
     * may be null.
     */
    protected fun onBaseError() {
        baseNetworkState.value = NetworkState.error(ResourceUtils.getString(R.string.txt_something_wrong))
        baseInitialLoad.value = NetworkState.error(ResourceUtils.getString(R.string.txt_something_wrong))
    }

    protected fun onBaseActionError(throwable: Throwable?) {
        baseNetworkState.value = NetworkState.error(throwable)
        baseInitialLoad.value = NetworkState.error(throwable)
    }

    protected fun onBaseSuccess() {
        baseNetworkState.value = NetworkState.success()
        baseInitialLoad.value = NetworkState.success()
    }

    protected fun onBaseNoInternet() {
        baseNetworkState.value =
            NetworkState.noInternet(Throwable(ResourceUtils.getString(R.string.error_message_no_internet)))
        baseInitialLoad.value =
            NetworkState.noInternet(Throwable(ResourceUtils.getString(R.string.error_message_no_internet)))
    }

    override fun onSendNewRefreshToken(newRefreshToken: String, bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface) {
        // Stored before the request so onSuccess and onError can reach the same caller later.
        this@NewBaseViewModel.bridgeCoreAndProjectSingletonResultInterface = bridgeCoreAndProjectSingletonResultInterface
        if (NetworkUtils.isNetworkAvailable()) {
            // Not added to disposables: the bridge still holds this view model after it is cleared,
            // and the call waiting for the new token needs the answer either way.
            newOAuthRepository.newRefreshToken(newRefreshToken)
                .subscribeOn(schedulers.io())
                .compose(thread.applyAsync())
                .doOnSubscribe {
                    if (jalnovanRepositoryRefreshTokenHelperInterface != null) {
                        // Signals progress with type 108 on subscribe; the base onProgress is
                        // empty, so only an override does anything.
                        this@NewBaseViewModel.onProgress(108, null)
                    } else {
                        this@NewBaseViewModel.onProgress(108, null)
                    }

                }
                .subscribe(
                    { data -> bridgeCoreAndProjectSingletonResultInterface.onVerifyToken(data, newBaseViewModelAndChildInterface) },
                    TokenRefreshErrorHandler<Throwable>(bridgeCoreAndProjectSingletonResultInterface)
                )
        } else {
            // The base onNoInternet is empty, so without an override the stored result interface
            // gets no callback when offline.
            onNoInternet(108, false, null)
        }
    }

    /**
     * Works like onSendNewRefreshToken but sends both tokens with type 108, and routes errors
     * through TokenVerifyErrorHandler.
     */
    override fun onSendRefreshToken(
        refreshToken: String,
        newRefreshToken: String,
        bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface
    ) {
        this@NewBaseViewModel.bridgeCoreAndProjectSingletonResultInterface = bridgeCoreAndProjectSingletonResultInterface
        if (NetworkUtils.isNetworkAvailable()) {
            newOAuthRepository.refreshToken(refreshToken, newRefreshToken ,108)
                .subscribeOn(schedulers.io())
                .compose(thread.applyAsync())
                .doOnSubscribe {
                    if (jalnovanRepositoryRefreshTokenHelperInterface != null) {
                        this@NewBaseViewModel.onProgress(108, null)
                    } else {
                        this@NewBaseViewModel.onProgress(108, null)
                    }

                }
                .subscribe(
                    { data -> bridgeCoreAndProjectSingletonResultInterface.onVerifyToken(data, newBaseViewModelAndChildInterface) },
                    TokenVerifyErrorHandler<Throwable>(bridgeCoreAndProjectSingletonResultInterface)
                )
        } else {
            onNoInternet(108, false, null)
        }
    }

    override fun onSendConfigVersionSprint4Y2021(): Boolean {
        // Hands the bridge the value ConfigVersionUtils returns for its flag.
        return ConfigVersionUtils.getSprint4_y2021()
    }

    /**
     * An AccessTokenData result goes to onVerifyToken when isSuccess is set and to onTokenExpire
     * otherwise. A NewAccessTokenData result always goes to onVerifyToken, and other data is
     * ignored. Nothing happens before a result interface has been stored.
     */
    override fun onSuccess(type: Int, data: Any) {
        if (data is AccessTokenData) {
            if (data.isSuccess){
                bridgeCoreAndProjectSingletonResultInterface?.onVerifyToken(data, newBaseViewModelAndChildInterface)
            } else {
                bridgeCoreAndProjectSingletonResultInterface?.onTokenExpire()
            }
        } else if (data is NewAccessTokenData) {
            bridgeCoreAndProjectSingletonResultInterface?.onVerifyToken(data, newBaseViewModelAndChildInterface)
        }
    }

    override fun onProgress(type: Int, data: Any?) {

    }

    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {

    }

    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        // Only AccessTokenData errors end in onTokenExpire; every other error data is ignored.
        if (data is AccessTokenData) {
            bridgeCoreAndProjectSingletonResultInterface?.onTokenExpire()
        }
    }

    /**
     * Error consumer for the subscribe call; RxJava hands it a Throwable, so the cast holds. The
     * throwable itself is not examined, since any failure is reported as token expiry.
     */
    class TokenRefreshErrorHandler<T>(private val bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface?) : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(throwable: Any) {
            handleError(throwable as Throwable)
        }

        fun handleError(throwable: Throwable) {
            // With a null result interface the error is swallowed without a callback.
            bridgeCoreAndProjectSingletonResultInterface?.onTokenExpire()
        }
    }

    /**
     * Behaves like TokenRefreshErrorHandler but serves the onSendRefreshToken request.
     */
    class TokenVerifyErrorHandler<T>(private val bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface?) : Consumer<Any> {
        @Throws(Exception::class)
        override fun accept(throwable: Any) {
            handleError(throwable as Throwable)
        }

        fun handleError(throwable: Throwable) {
            bridgeCoreAndProjectSingletonResultInterface?.onTokenExpire()
        }
    }

}
