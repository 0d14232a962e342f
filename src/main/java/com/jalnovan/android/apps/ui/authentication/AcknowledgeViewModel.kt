/*
 * Holds the notice that stopped a sign-in and signals when its dialog should close. The caller
 * must call setAccessToken first. After that, getMessage returns the notice's detail and
 * onConfirmClick sends its code. dismissEvent carries true once the send finishes, whether it
 * succeeded or failed, and false on cancel. Each value is wrapped in an Event.
 */
package com.jalnovan.android.apps.ui.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.source.api.model.AccessToken
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.AcknowledgeRepository
import com.jalnovan.android.domain.repository.FollowRepository
import com.jalnovan.android.domain.repository.MemberRepository
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.domain.setting.NotificationConfig
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.observer.Event

/**
 * The notice a member must accept before signing in: its text for the dialog, and the accept
 * call (the notice's code is the action id the server accepts).
 */
class AcknowledgeViewModel(
    private val acknowledgeRepository: AcknowledgeRepository,
    private val memberRepository: MemberRepository,
    private val followRepository: FollowRepository,
    private val accountManager: AccountManager,
    private val notificationConfig: NotificationConfig,
    private val rxThread: RxThread
) : BaseViewModel() {

    /**
     * Null until setAccessToken is called. While it is null, getMessage returns null and
     * confirming does nothing.
     */
    private var accessToken: AccessToken? = null

    private val _dismissEvent = MutableLiveData<Event<Boolean>>()
    val dismissEvent: LiveData<Event<Boolean>>
        get() = _dismissEvent

    fun setAccessToken(accessToken: AccessToken) {
        this.accessToken = accessToken
    }

    fun getMessage(): String? = accessToken?.detail

    fun onConfirmClick() {
        val notice = accessToken ?: return
        // Joins disposables, so clearing the view model disposes a send still in flight. Both the
        // success and error paths post true, so the dialog closes either way, and the event cannot
        // tell the two apart.
        disposables += acknowledgeRepository.sendAcknowledgeMessage(notice.code, null)
            .compose(rxThread.applyAsync())
            .subscribe({ _dismissEvent.value = Event(true) }, { _dismissEvent.value = Event(true) })
    }

    fun onCancelClick() {
        // Cancel posts false straight away and sends nothing to the server.
        _dismissEvent.value = Event(false)
    }
}
