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

class IncomingMessageDataSourceFactory(
    val api: ResourceApi,
    val mapper: MessageMapper,
    val schedulers: RxSchedulers,
    val account: AccountManager
) : DataSource.Factory<String, Message>() {

    /**
     * Holds the most recently created data source, so observers can reach whichever instance is
     * currently paging.
     */
    val liveDataSource = MutableLiveData<IncomingMessageDataSource>()

    override fun create(): DataSource<String, Message> {
        val dataSource = IncomingMessageDataSource(api, mapper, schedulers, account)
        // postValue delivers later on the main thread, so observers may briefly still see the
        // previous instance.
        liveDataSource.postValue(dataSource)
        return dataSource
    }
}
