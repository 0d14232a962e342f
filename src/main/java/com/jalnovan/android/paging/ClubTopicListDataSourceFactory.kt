/*
 * Builds a new ClubTopicListDataSource each time the Paging library asks for one, reusing the same
 * dependencies and club id, and publishes each new source through dataSourceLive.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl

class ClubTopicListDataSourceFactory(
    private val api: ResourceApi,
    private val dao: VisitedDao,
    private val mapper: ForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val clubId: String?
) : DataSource.Factory<String, Any>() {
    val dataSourceLive = MutableLiveData<ClubTopicListDataSource>()

    override fun create(): DataSource<String, Any> {
        val dataSource = ClubTopicListDataSource(api, dao, mapper, schedulers, clubId)
        // postValue lets observers reach the newest source, such as its clubName, even when create
        // runs off the main thread.
        dataSourceLive.postValue(dataSource)
        return dataSource
    }
}
