/*
 * Exposes a paged message list, picked by an integer source, together with its item count and its
 * network and refresh states as LiveData. loadInitial sets the source, and the map turns it into a
 * PagedListDataResult from the repository: incoming messages for 0 and outgoing messages for any
 * other value. Each public stream switches to one LiveData inside that result, so all four follow
 * the latest source together. Nothing is loaded until loadInitial runs.
 */
package com.jalnovan.android.app.ui.message.inboxoutbox

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.android.domain.repository.MessagesRepository
import com.jalnovan.androidx.observer.BaseViewModel
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListDataResult

class MessageInboxOutboxViewModel(private val repository: MessagesRepository) : BaseViewModel() {

    /**
     * Holds the selected source and stays empty until loadInitial, so the repository is not
     * queried before then.
     */
    private val _initialLoad = MutableLiveData<Int>()

    private val _pagedList = Transformations.map(
        _initialLoad
    ) { source ->
        debug.log.DebugLog.log("Transformations.map(_initialLoad)() called with: source = [" + source + "]");
        if (source == 0) {
            repository.getIncomingMessages()
        } else {
            repository.getOutgoingMessages()
        }
    }

    val messageList = Transformations.switchMap(_pagedList, PagedListMapper)

    val newMessages = Transformations.switchMap(_pagedList, ItemCountMapper)

    val networkState = Transformations.switchMap(_pagedList, NetworkStateMapper)

    val refreshState = Transformations.switchMap(_pagedList, RefreshStateMapper)

    /**
     * If the input is null, these mappers return null, and switchMap then has no source attached.
     */
    private object PagedListMapper : Function<PagedListDataResult<Message, Int>, LiveData<PagedList<Message>>> {
        override fun apply(input: PagedListDataResult<Message, Int>?): LiveData<PagedList<Message>>? =
                input?.pagedList
    }

    private object ItemCountMapper : Function<PagedListDataResult<Message, Int>, LiveData<Int>> {
        override fun apply(input: PagedListDataResult<Message, Int>?): LiveData<Int>? =
                input?.itemCount
    }

    private object NetworkStateMapper : Function<PagedListDataResult<Message, Int>, LiveData<NetworkState>> {
        override fun apply(input: PagedListDataResult<Message, Int>?): LiveData<NetworkState>? =
                input?.networkState
    }

    private object RefreshStateMapper : Function<PagedListDataResult<Message, Int>, LiveData<NetworkState>> {
        override fun apply(input: PagedListDataResult<Message, Int>?): LiveData<NetworkState>? =
                input?.refreshState
    }

    fun loadInitial(source: Int) {
        // Only a changed source is set, so repeating the same value does not rebuild the paged
        // list.
        if (_initialLoad.value == null || _initialLoad.value != source) {
            _initialLoad.value = source
        }

    }

    fun refresh() {
        // Both the result and its refresh callback may be null, and in either case this does
        // nothing.
        _pagedList.value?.refresh?.invoke()
    }

    companion object {

    }

}
