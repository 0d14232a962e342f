package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.HomeTopicItemListMapperImpl

class JalnovanNowDataSourceFactory constructor(
    private val api: ResourceApi,
    private val visitedDao: VisitedDao,
    private val mapper: HomeTopicItemListMapperImpl,
    private val schedulers: RxSchedulers
) : DataSource.Factory<String, Any>() {

    /**
     * Holds the most recently created source so observers can reach the one currently in use.
     */
    val liveDataSource: MutableLiveData<JalnovanNowDataSource> = MutableLiveData()

    override fun create(): DataSource<String, Any> {
        // create() builds a new instance on every call, because the paging library needs a fresh
        // source after each invalidation. Paging calls create() off the main thread, so postValue.
        val source = JalnovanNowDataSource(api, visitedDao, mapper, schedulers)
        liveDataSource.postValue(source)
        return source
    }
}
