/*
 * Builds paged feeds of incoming and outgoing messages and bundles each feed with its load-state
 * streams and control actions. Each getter creates a fresh data source factory and feeds it to
 * LivePagedListBuilder with a page size of 20. It then applies Transformations.switchMap over the
 * factory's liveDataSource, so the network and initial-load streams follow whichever data source
 * is current. Refresh invalidates the current source, which makes the paging library ask the
 * factory for a new one, while retry delegates to the current source. The private Function objects
 * are the switchMap callbacks that each pick one LiveData off a source.
 */
package com.jalnovan.android.repository

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.repository.MessagesRepository
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.paging.IncomingMessageDataSource
import com.jalnovan.android.paging.IncomingMessageDataSourceFactory
import com.jalnovan.android.paging.OutgoingMessageDataSource
import com.jalnovan.android.paging.OutgoingMessageDataSourceFactory
import com.jalnovan.android.mapper.MessageMapper
import com.jalnovan.androidx.paging.NetworkState
import com.jalnovan.androidx.paging.PagedListDataResult

class MessagesRepositoryImpl(
    private val api: ResourceApi,
    private val mapper: MessageMapper,
    private val schedulers: RxSchedulers,
    val account: AccountManager
) : MessagesRepository {

    /**
     * Calling this twice yields two independent factories and paged lists, so two results share
     * nothing except the injected dependencies.
     */
    override fun getIncomingMessages(): PagedListDataResult<Message, Int> {
        val dataSourceFactory = IncomingMessageDataSourceFactory(api, mapper, schedulers, account)

        val pagedList = LivePagedListBuilder(dataSourceFactory, 20).build()

        // switchMap drops the previous source's stream whenever liveDataSource emits a new source,
        // so after a refresh this state reflects only the new source's loads.
        val networkState = Transformations.switchMap(dataSourceFactory.liveDataSource,
                IncomingNetworkStateMapper)

        val refreshState = Transformations.switchMap(dataSourceFactory.liveDataSource,
                IncomingInitialStateMapper)

        val newMessages = Transformations.switchMap(dataSourceFactory.liveDataSource,
                IncomingItemCountMapper)

        // Both retry and refresh read liveDataSource when they are invoked rather than when they
        // are built, and they do nothing while it holds null.
        val retry: () -> Unit = { dataSourceFactory.liveDataSource.value?.retry() }

        val refresh: () -> Unit = {
            dataSourceFactory.liveDataSource.value?.invalidate()
        }

        return PagedListDataResult(
                data = pagedList,
                networkState = networkState,
                initialLoad = refreshState,
                refresh = refresh,
                retry = retry,
                itemCount = newMessages)
    }

    override fun getOutgoingMessages(): PagedListDataResult<Message, Int> {
        val dataSourceFactory = OutgoingMessageDataSourceFactory(api, mapper, schedulers, account)

        val pagedList = LivePagedListBuilder(dataSourceFactory, 20).build()

        val networkState = Transformations.switchMap(dataSourceFactory.liveDataSource,
                OutgoingNetworkStateMapper)

        val refreshState = Transformations.switchMap(dataSourceFactory.liveDataSource,
                OutgoingInitialStateMapper)

        // Outgoing results carry a fixed item count of 0, and nothing in this class updates it.
        val itemCount: LiveData<Int> = MutableLiveData<Int>().apply { value = 0 }

        val refresh: () -> Unit = {
            dataSourceFactory.liveDataSource.value?.invalidate()
        }

        val retry: () -> Unit = { dataSourceFactory.liveDataSource.value?.retry() }

        return PagedListDataResult(
                data = pagedList,
                networkState = networkState,
                initialLoad = refreshState,
                refresh = refresh,
                retry = retry,
                itemCount = itemCount)
    }

    /**
     * These stateless singletons let the same callback instance serve every switchMap, and each
     * one just returns a single LiveData exposed by the given source.
     */
    private object IncomingInitialStateMapper : Function<IncomingMessageDataSource, LiveData<NetworkState>> {
        override fun apply(source: IncomingMessageDataSource) = getInitialState(source)

        private fun getInitialState(source: IncomingMessageDataSource) = source.initialState()
    }

    private object IncomingNetworkStateMapper : Function<IncomingMessageDataSource, LiveData<NetworkState>> {
        override fun apply(source: IncomingMessageDataSource) = getNetworkState(source)

        private fun getNetworkState(source: IncomingMessageDataSource) = source.networkState()
    }

    /**
     * Only the incoming side has an item-count mapper, which feeds the itemCount field returned by
     * getIncomingMessages.
     */
    private object IncomingItemCountMapper : Function<IncomingMessageDataSource, LiveData<Int>> {
        override fun apply(source: IncomingMessageDataSource) = getItemCount(source)

        private fun getItemCount(source: IncomingMessageDataSource) = source.itemCount()
    }

    private object OutgoingInitialStateMapper : Function<OutgoingMessageDataSource, LiveData<NetworkState>> {
        override fun apply(source: OutgoingMessageDataSource) = getInitialState(source)

        private fun getInitialState(source: OutgoingMessageDataSource) = source.initialState()
    }

    private object OutgoingNetworkStateMapper : Function<OutgoingMessageDataSource, LiveData<NetworkState>> {
        override fun apply(source: OutgoingMessageDataSource) = getNetworkState(source)

        private fun getNetworkState(source: OutgoingMessageDataSource) = source.networkState()
    }
}
