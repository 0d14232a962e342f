/*
 * Gives the Paging library String-keyed data sources with untyped items, building a new one from
 * the same five dependencies on every create() call, including the visited DAO and topic mapper,
 * and publishing it through liveDataSource.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl

class MyFeedDataSourceFactory(
    private val api: ResourceApi,
    private val visitedDao: VisitedDao,
    private val mapper: HomeTopicItemListMapperImpl,
    private val schedulers: RxSchedulers,
    private val account: AccountManager
) : DataSource.Factory<String, Any>() {

    /**
     * Holds the latest feed data source, so observers can reach the instance in use.
     */
    val liveDataSource = MutableLiveData<MyFeedDataSource>()

    override fun create(): DataSource<String, Any> {
        val dataSource = MyFeedDataSource(api, visitedDao, mapper, schedulers, account)
        // postValue is callable from any thread, but observers receive the new instance only after
        // it is dispatched on the main thread.
        liveDataSource.postValue(dataSource)
        return dataSource
    }
}
