/*
 * Gives the Paging library String-keyed Message data sources, building a new one from the same
 * four dependencies on every create() call and publishing it through liveDataSource.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.MessageMapper

class OutgoingMessageDataSourceFactory(
    val api: ResourceApi,
    val mapper: MessageMapper,
    val schedulers: RxSchedulers,
    val account: AccountManager
) : DataSource.Factory<String, Message>() {

    /**
     * Holds the most recently created outgoing data source for observers.
     */
    val liveDataSource = MutableLiveData<OutgoingMessageDataSource>()

    override fun create(): DataSource<String, Message> {
        val dataSource = OutgoingMessageDataSource(api, mapper, schedulers, account)
        liveDataSource.postValue(dataSource)
        // The returned instance is the one just posted, so the paging list and liveDataSource
        // refer to the same object once delivery completes.
        return dataSource
    }
}
