package com.jalnovan.android.app.ui.message.inboxoutbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hadilq.liveevent.LiveEvent
import com.jalnovan.androidx.observer.BaseViewModel

/**
 * Shared by the message tab and its inbox and outbox pages: a pull to refresh on one page
 * reloads both ([refreshEvent]), and the inbox reports its count of unread messages
 * ([newMessages]).
 */
class MessageViewModel : BaseViewModel() {

    private val _refreshEvent = LiveEvent<Unit>()
    val refreshEvent: LiveData<Unit> get() = _refreshEvent

    private val _newMessages = MutableLiveData<Int>()
    val newMessages: LiveData<Int> get() = _newMessages

    fun reload() {
        _refreshEvent.value = Unit
    }

    fun updateNewMessages(count: Int) {
        _newMessages.value = count
    }
}
