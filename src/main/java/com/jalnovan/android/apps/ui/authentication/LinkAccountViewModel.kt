/*
 * Confirms linking a social sign-in to an existing member with that member's password. The screen
 * first sets e-mail, nickname and account type, then edits password, which alone drives
 * confirmEnabled. onConfirmClick sends e-mail, password and account type to the login repository.
 * Success saves the returned token, starts the member-info requests and raises a dismiss event
 * carrying the token; failure raises an error-message event. Cancel raises a dismiss event
 * carrying Unit, so the observer tells the two apart by payload.
 */
package com.jalnovan.android.apps.ui.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.LoginRepository
import com.jalnovan.android.domain.repository.MemberRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event

/**
 * Links a social sign-in to the member who owns its e-mail: the member's password confirms it,
 * and the member's token is then saved as after any sign-in.
 */
class LinkAccountViewModel(
    private val loginRepository: LoginRepository,
    private val memberRepository: MemberRepository,
    private val followRepository: FollowRepository,
    private val accountManager: AccountManager,
    private val notificationConfig: NotificationConfig,
    private val rxThread: RxThread
) : BaseViewModel() {

    /**
     * Set by the screen before confirm; emailValue and accountType go into the link request as
     * they are, null included.
     */
    private var emailValue: String? = null
    private var nicknameValue: String? = null
    private var accountType: String? = null

    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    /**
     * True only for a non-empty password; it has no value until password first changes while
     * observed.
     */
    private val _confirmEnabled = MediatorLiveData<Boolean>()
    val confirmEnabled: LiveData<Boolean>
        get() = _confirmEnabled

    private val _dismissEvent = MutableLiveData<Event<Any>>()
    val dismissEvent: LiveData<Event<Any>>
        get() = _dismissEvent

    private val _errorMessage = MutableLiveData<Event<String?>>()
    val errorMessage: LiveData<Event<String?>>
        get() = _errorMessage

    init {
        _confirmEnabled.addSource(password) { _confirmEnabled.value = !it.isNullOrEmpty() }
    }

    fun getEmail(): String? = emailValue

    fun setEmail(email: String?) {
        emailValue = email
    }

    fun getNickname(): String? = nicknameValue

    fun setNickname(nickname: String?) {
        nicknameValue = nickname
    }

    fun setAccountType(accountType: String?) {
        this.accountType = accountType
    }

    fun onConfirmClick() {
        val password = password.value
        // An empty password, or a request already marked as loading, returns without sending
        // anything.
        if (password.isNullOrEmpty() || loading.value == true) return
        disposables += loginRepository.linkSocialAccount(emailValue, password, accountType)
            .compose(rxThread.applyAsync())
            .doOnSubscribe { loading.postValue(true) }
            .subscribe({ data ->
                loading.value = false
                // The token is saved first, then the member-info requests start, then the dismiss
                // event fires.
                accountManager.saveToken(data)
                loadMemberInfo()
                _dismissEvent.value = Event(data)
            }, { error ->
                loading.value = false
                // The message may be null; the event carries it unchanged.
                _errorMessage.value = Event(error.message)
            })
    }

    fun onCancelClick() {
        _dismissEvent.value = Event(Unit)
    }

    /**
     * Makes three separate requests and swallows their failures: push-token registration, image
     * permission (stored only when allowed, never cleared here) and member id (stored only when
     * present).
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
}
