/*
 * Backs a login screen: the email and password LiveData feed a mediator that enables the login
 * button, and login hands the credentials to a repository helper that reports back through the
 * callbacks this class overrides. Those callbacks match request code 507 to toggle the sign-in
 * progress flag and publish the login result, or null on failure. loadMemberInfo starts three
 * independent Rx requests whose subscriptions are all held in compositeDisposable, so they end
 * with it.
 */
package com.jalnovan.android.app.new_code.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.JalnovanRepositoryHelperInterface
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.member_service.login.authen.ResultNewLoginModel
import com.jalnovan.android.app.new_code.repository.login.NewLoginRepository
import com.jalnovan.android.app.new_code.ui.tag.forum.auth.TagForumTokenViewModel
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.response.ImagePermissionData
import com.jalnovan.android.data.model.response.MemberIdData
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.MemberRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import debug.log.DebugLog
import io.reactivex.functions.Consumer

/**
 * Passes itself as the callback interface to the repository helper, so onProgress, onSuccess,
 * onError and onNoInternet below receive every request result.
 */
class LoginViewModel(
    private val loginRepository: NewLoginRepository,
    private val memberRepository: MemberRepository,
    private val followRepository: FollowRepository,
    private val authorManager: AccountManager,
    private val notificationConfig: NotificationConfig,
    newOAuthRepository: NewOAuthRepository,
    visitedDao: VisitedDao,
    schedulers: RxSchedulers,
    private val thread: RxThread,
    accountManager: AccountManager
) : TagForumTokenViewModel(newOAuthRepository, schedulers, thread), JalnovanRepositoryHelperInterface {

    /**
     * Handed to initJalnovanRepositoryHelper in init so the helper reports to this view model.
     */
    private val jalnovanRepositoryHelper2: JalnovanRepositoryHelperInterface = this

    val isLoginButtonEnabled: LiveData<Boolean>
        get() = isLoginButtonEnabledLive
    /**
     * Has no value until emailLive or passwordLive emits for the first time.
     */
    private val isLoginButtonEnabledLive = MediatorLiveData<Boolean>()

    /**
     * Receives null on any failed or unrecognised login result, so observers must handle null.
     */
    val resultNewLoginModelLive = MutableLiveData<ResultNewLoginModel>()
    val emailLive = MutableLiveData<String>()
    val passwordLive = MutableLiveData<String>()

    val signInProgressVisibleLive = MutableLiveData<Boolean>()
    val signInFacebookProgressVisibleLive = MutableLiveData<Boolean>()
    val signInGoogleProgressVisibleLive = MutableLiveData<Boolean>()

    init {
        // Runs before the sources are added, so the helper is set up before any login call.
        initJalnovanRepositoryHelper(jalnovanRepositoryHelper2, visitedDao,
            schedulers, thread)

        // Each source re-checks both fields: with email "a" and password still unset, the button
        // is disabled until a non-empty password arrives.
        isLoginButtonEnabledLive.addSource(emailLive) {
            DebugLog.log("_isLoginButtonEnabled.addSource(email) called with: it = [$it]")
            isLoginButtonEnabledLive.value = isEmailAndPasswordValid(it, passwordLive.value)
        }
        isLoginButtonEnabledLive.addSource(passwordLive) {
            DebugLog.log("_isLoginButtonEnabled.addSource(password) called with: it = [$it]")
            isLoginButtonEnabledLive.value = isEmailAndPasswordValid(emailLive.value, it)
        }
    }

    /**
     * Sets up the shared network-state LiveData and flags, then starts the request; the outcome
     * arrives later through the callbacks.
     */
    fun login(
        fragmentNetworkState: MutableLiveData<NetworkState>,
        fragmentInitialLoad: MutableLiveData<NetworkState>,
        email: String,
        password: String,
        isNecessary: Boolean = false,
        isShowProgress: Boolean = false,
        isLast: Boolean = false
    ) {
        initNewBaseViewModel(fragmentNetworkState, fragmentInitialLoad)
        // The field isLast takes isShowProgress and the field isNecessary takes isLast; onProgress
        // and onSuccess read these fields.
        this.isForceLogin = isNecessary
        this.isLast = isShowProgress
        this.isNecessary = isLast

        // 507 identifies the login request in the helper callbacks
        jalnovanRepositoryHelper.login(email, password,
            loginRepository, 507, isNecessary)
    }

    /**
     * Registers the push token and stores the member's image permission and id.
     */
    fun loadMemberInfo() {
        // None of the three requests waits for another; they may finish in any order.
        compositeDisposable += followRepository.registerFirebaseToken(notificationConfig.getFirebaseToken(),
            notificationConfig.getNotificationEnabledInt(),
            notificationConfig.getSoundEnabledInt())
            .compose(thread.applyAsync<Any>())
            .subscribe(
                FirebaseTokenSuccessHandler.instance,
                FirebaseTokenErrorHandler.instance
            )
        compositeDisposable += memberRepository.getImagePermission()
            .compose(thread.applyAsync<ImagePermissionData>())
            .subscribe(Consumer { clubData ->
                if (clubData != null && clubData.isAllowed) {
                    // Permission is only ever set to true here; a disallowed or null response
                    // leaves the stored value unchanged.
                    authorManager.setImagePermission(true)
                }
            }, ImageErrorIgnorer.instance)

        compositeDisposable += memberRepository.getMemberId()
            .compose(thread.applyAsync<MemberIdData>())
            .subscribe(
                Consumer { memberIdData ->
                    val memberid = memberIdData?.memberId
                    // A null response or null memberId leaves the stored id untouched.
                    if (memberid != null) {
                        authorManager.setMemberId(memberid)
                    }
                },
                MemberErrorIgnorer.instance
            )
    }

    /**
     * True only when both are non-null and non-empty; whitespace-only text still counts as valid.
     */
    private fun isEmailAndPasswordValid(email: String?, password: String?): Boolean {
        return password != null && password.isNotEmpty() && email != null && email.isNotEmpty()
    }

    /**
     * Any non-null value that is not a ResultNewLoginModel is published as null, the same as a
     * missing result.
     */
    private fun postLoginResult(result: Any?) {
        if (result != null) {
            when (result) {
                is ResultNewLoginModel -> {
                    resultNewLoginModelLive.postValue(result)
                }
                else -> {
                    resultNewLoginModelLive.postValue(null)
                }
            }
        } else {
            resultNewLoginModelLive.postValue(null)
        }
    }

    override fun onRefresh() {
    }

    /**
     * Uses postValue, which may be called off the main thread, because the helper decides the
     * calling thread.
     */
    override fun onProgress(type: Int, data: Any?) {
        if (type == 507) {
            signInProgressVisibleLive.postValue(true)
        }
        // The base progress hook runs for every request type, not only 507.
        if (this.isLast) onBaseProgress()
    }

    override fun onSuccess(type: Int, data: Any) {
        if (type == 507) {
            postLoginResult(data)
            signInProgressVisibleLive.postValue(false)
        }
        // onBaseRefresh depends on the field set by login, not on the request type.
        if (this.isNecessary) onBaseRefresh(this)
    }

    /**
     * Clears the login progress flag that onProgress set, so the spinner stops even on failure.
     */
    override fun onError(type: Int, isNecessary: Boolean, data: Any?) {
        if (type == 507) {
            postLoginResult(null)
            signInProgressVisibleLive.postValue(false)
        }
        // This checks the callback's own isNecessary argument, not the field of the same name.
        if (isNecessary) onBaseActionError(null)
    }

    /**
     * Ignores type and data and always defers to the base handler.
     */
    override fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?) {
        onBaseNoInternet()
    }

    /**
     * Each handler has a private constructor and one shared instance, so every subscription reuses
     * the same object; this one only logs success.
     */
    private class FirebaseTokenSuccessHandler private constructor() : Consumer<Any> {

        @Throws(Exception::class)
        override fun accept(o: Any?) {
            DebugLog.log("registerFirebaseToken() called with: success = [$o]")
        }

        companion object {

            val instance = FirebaseTokenSuccessHandler()
        }
    }

    /**
     * Swallows image-permission errors so a failure there does not reach the Rx error path
     * unhandled.
     */
    private class ImageErrorIgnorer private constructor() : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(throwable: Throwable?) {

            ignoreError(throwable)
        }

        // errors of this request are ignored
        private fun ignoreError(throwable: Throwable?) {
        }

        companion object {

            val instance = ImageErrorIgnorer()
        }
    }

    /**
     * Logs token registration failures and does nothing else.
     */
    private class FirebaseTokenErrorHandler private constructor() : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(throwable: Throwable?) {

            logError(throwable)
        }

        private fun logError(throwable: Throwable?) {
            DebugLog.log("registerFirebaseToken() called with: error = [" + throwable + "]")
        }

        companion object {

            val instance = FirebaseTokenErrorHandler()
        }
    }

    /**
     * Swallows member-id errors in the same way ImageErrorIgnorer does for image permission.
     */
    private class MemberErrorIgnorer private constructor() : Consumer<Throwable> {

        override fun accept(throwable: Throwable?) {

            ignoreError(throwable)
        }

        // errors of this request are ignored
        fun ignoreError(throwable: Throwable?) {
        }

        companion object {

            val instance = MemberErrorIgnorer()
        }
    }
}
