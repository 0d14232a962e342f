/*
 * Pages the member's sent messages for the paging library. Each page is requested with the `after`
 * key of the previous answer and mapped message by message. Load states go to [networkState], and
 * for the first page also to [initialState]. A failed load is kept in [retry], and the next
 * success clears it.
 */
package com.jalnovan.android.paging

import com.jalnovan.android.common.rx.plusAssign
import com.jalnovan.android.data.model.response.MessageData
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.MessageMapper
import com.jalnovan.androidx.paging.NetworkState
import io.reactivex.functions.Action

/**
 * The messages the member sent, paged by the `after` key of each answer. A guest sent none: the
 * list is empty and no request is sent.
 */
class OutgoingMessageDataSource(
    private val api: ResourceApi,
    private val mapper: MessageMapper,
    private val schedulers: RxSchedulers,
    private val account: AccountManager
) : BasePageKeyedDataSource<String, Message>() {

    /**
     * A guest gets an empty first page with no next key, so loadAfter is never asked for.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Message>) {
        if (!account.isLoggedIn()) {
            initialState.postValue(NetworkState.loaded())
            networkState.postValue(NetworkState.loaded())
            callback.onResult(emptyList(), null, null)
            return
        }
        // doOnSubscribe posts the loading state before the request goes out. postValue is used
        // because the callbacks may run on the io scheduler's thread.
        compositeDisposable += api.getOutgoingMessages(null)
            .subscribeOn(schedulers.io())
            .doOnSubscribe {
                networkState.postValue(NetworkState.loading())
                initialState.postValue(NetworkState.loading())
            }
            .subscribe({ data ->
                retry = null
                networkState.postValue(NetworkState.loaded())
                initialState.postValue(NetworkState.loaded())
                callback.onResult(map(data), null, data.after)
            }, { error ->
                retry = Action { loadInitial(params, callback) }
                val state = NetworkState.error(error)
                networkState.postValue(state)
                initialState.postValue(state)
            })
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Message>) {
        compositeDisposable += api.getOutgoingMessages(params.key)
            .subscribeOn(schedulers.io())
            .doOnSubscribe { networkState.postValue(NetworkState.loading()) }
            .subscribe({ data ->
                retry = null
                networkState.postValue(NetworkState.loaded())
                // A null `after` in the answer ends the list.
                callback.onResult(map(data), data.after)
            }, { error ->
                retry = Action { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(error))
            })
    }

    /**
     * A missing message array maps to an empty page rather than to null.
     */
    private fun map(data: MessageData): List<Message> = data.messages?.map { mapper.map(it) } ?: emptyList()
}
