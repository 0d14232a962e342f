/*
 * Creates a new JalnovanPickDataSource each time the paging library asks for one, passing it the
 * same API, DAO, mapper and schedulers.
 */
package com.jalnovan.android.manager.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl

class JalnovanPickDataSourceFactory(val api: ResourceApi,
                                  val visitedDao: VisitedDao,
                                  val mapper: HomeTopicItemListMapperImpl,
                                  val schedulers: RxSchedulers) : DataSource.Factory<String, Any>() {
     /**
      * Publishes each created source so observers can reach the current one; postValue delivers
      * asynchronously, so observers may see it slightly after create() returns.
      */
     val dataSource = MutableLiveData<JalnovanPickDataSource>()                    
    override fun create(): DataSource<String, Any> {
        val source = JalnovanPickDataSource(api, visitedDao, mapper, schedulers)
        dataSource.postValue(source)
        return source
    }
}
