/*
 * Turns each sign-in method into a repository request and runs all of them through signIn, which
 * holds the shared success and error path. Each method drives its own loading flag, and
 * loginEnabled follows both text fields. Success saves the token, starts background member-info
 * requests and raises loginSuccessEvent. Errors are sorted by type into acknowledge, link-account,
 * failure or plain error events, each observed by the login screen.
 */
package com.jalnovan.android.apps.ui.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.response.AccessTokenData
import com.jalnovan.android.data.source.api.exception.AcknowledgementException
import com.jalnovan.android.data.source.api.exception.HasBanException
import com.jalnovan.android.data.source.api.exception.RequireConnectAccountException
import com.jalnovan.android.data.source.api.exception.UserSuspendedException
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.LoginRepository
import com.jalnovan.android.domain.repository.MemberRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event
import io.reactivex.Observable

/**
 * Sign-in by e-mail and password, Google or Facebook through the member service. A signed-in
 * member's token is saved in the account manager; the outcome reaches the screen as one-time
 * events.
 */
class LoginViewModel(
    private val loginRepository: LoginRepository,
    private val memberRepository: MemberRepository,
    private val followRepository: FollowRepository,
    private val accountManager: AccountManager,
    private val notificationConfig: NotificationConfig,
    private val rxThread: RxThread,
    private val appPreferences: AppPreferences
) : BaseViewModel() {

    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    /**
     * One loading flag per method, so only the button in use shows progress; signIn receives the
     * matching one.
     */
    val loadingState = MutableLiveData<Boolean>()
    val googleLoading = MutableLiveData<Boolean>()
    val facebookLoading = MutableLiveData<Boolean>()

    private val _loginEnabled = MediatorLiveData<Boolean>()
    val loginEnabled: LiveData<Boolean>
        get() = _loginEnabled

    private val _acknowledgeEvent = MutableLiveData<Event<AcknowledgeData>>()
    val acknowledgeEvent: LiveData<Event<AcknowledgeData>>
        get() = _acknowledgeEvent

    private val _errorEvent = MutableLiveData<Event<Throwable>>()
    val errorEvent: LiveData<Event<Throwable>>
        get() = _errorEvent

    private val _linkAccountEvent = MutableLiveData<Event<SocialAccount>>()
    val linkAccountEvent: LiveData<Event<SocialAccount>>
        get() = _linkAccountEvent

    private val _loginSuccessEvent = MutableLiveData<Event<AccessTokenData>>()
    val loginSuccessEvent: LiveData<Event<AccessTokenData>>
        get() = _loginSuccessEvent

    private val _failureEvent = MutableLiveData<Event<Throwable>>()
    val failureEvent: LiveData<Event<Throwable>>
        get() = _failureEvent

    init {
        // Each source recomputes with the other field's current value: email "a@b" with no
        // password gives false, and a later password "x" gives true.
        _loginEnabled.addSource(email) { _loginEnabled.value = isFilled(it, password.value) }
        _loginEnabled.addSource(password) { _loginEnabled.value = isFilled(email.value, it) }
    }

    private fun isFilled(email: String?, password: String?): Boolean =
        !email.isNullOrEmpty() && !password.isNullOrEmpty()

    /**
     * Also called again when the acknowledgement dialog is accepted.
     */
    fun login() {
        val email = email.value
        val password = password.value
        // Returns without a request when either field is empty.
        if (email.isNullOrEmpty() || password.isNullOrEmpty()) return
        // E-mail sign-in passes no account type, so a link-account error here would carry a null
        // type.
        signIn(loginRepository.login(email, password), loadingState, null)
    }

    fun loginGoogle(id: String?, email: String?, name: String?, link: String?, token: String?) {
        // The type constant is kept so a link-account error can name the social provider.
        signIn(loginRepository.loginGoogle(id, email, name, link, token), googleLoading, TYPE_GOOGLE)
    }

    fun loginFacebook(id: String?, email: String?, name: String?, link: String?) {
        signIn(loginRepository.loginFacebook(id, email, name, link), facebookLoading, TYPE_FACEBOOK)
    }

    /**
     * The social sign-in ended without an account (cancelled or failed): the button stops loading;
     * a failure other than a cancel is shown.
     */
    fun onSocialSignInFailed(error: Throwable?) {
        // Both flags are cleared because the caller does not say which provider failed.
        googleLoading.value = false
        facebookLoading.value = false
        // A null error, which the delegates pass on a cancel, raises no event.
        if (error != null) _errorEvent.value = Event(error)
    }

    private fun signIn(request: Observable<AccessTokenData>, loading: MutableLiveData<Boolean>, accountType: String?) {
        disposables += request
            .compose(rxThread.applyAsync())
            .doOnSubscribe { loading.postValue(true) }
            .subscribe({ data ->
                loading.value = false
                // The token is saved before the member-info requests start and before the success
                // event fires.
                accountManager.saveToken(data)
                loadMemberInfo()
                _loginSuccessEvent.value = Event(data)
            }, { error ->
                loading.value = false
                // Acknowledgement carries its action id and token to the acknowledge dialog. A
                // required account connection carries e-mail, nickname and the provider passed to
                // signIn. Ban and suspension become failures, and anything else is a plain error.
                when (error) {
                    is AcknowledgementException -> _acknowledgeEvent.value = Event(AcknowledgeData(error.actionId, error.token))
                    is RequireConnectAccountException -> _linkAccountEvent.value = Event(SocialAccount(error.email, error.nickname, accountType))
                    is HasBanException, is UserSuspendedException -> _failureEvent.value = Event(error)
                    else -> _errorEvent.value = Event(error)
                }
            })
    }

    /**
     * Registers the push token and stores the member's image permission and id; a failure of any
     * of them leaves the sign-in as it is.
     */
    private fun loadMemberInfo() {
        disposables += followRepository.registerFirebaseToken(notificationConfig.getFirebaseToken(),
            notificationConfig.getNotificationEnabledInt(), notificationConfig.getSoundEnabledInt())
            .compose(rxThread.applyAsync())
            .subscribe({}, {})
        disposables += memberRepository.getImagePermission()
            .compose(rxThread.applyAsync())
            .subscribe({ if (it.isAllowed) accountManager.setImagePermission(true) }, {})
        disposables += memberRepository.getMemberId()
            .compose(rxThread.applyAsync())
            .subscribe({ it.memberId?.let { id -> accountManager.setMemberId(id) } }, {})
    }

    companion object {
        /**
         * These values end up in SocialAccount.accountType of a link-account event.
         */
        const val TYPE_GOOGLE = "google"
        const val TYPE_FACEBOOK = "facebook"
    }
}
