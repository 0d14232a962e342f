/*
 * Supplies the paging library with room topic sources for one room, all built from the same api,
 * dao, mapper, schedulers and room name. Each source it creates is posted to sourceLiveData, so
 * observers can reach the most recently created one.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl

class RoomTopicListDataSourceFactory(
    private val api: ResourceApi,
    private val dao: VisitedDao,
    private val mapper: ForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val roomName: String
) : DataSource.Factory<String, Any>() {

    private val sourceLiveData = MutableLiveData<RoomTopicListDataSource>()

    fun getSourceLiveData(): MutableLiveData<RoomTopicListDataSource> = sourceLiveData

    /**
     * A new source is built on every call rather than reused.
     */
    override fun create(): DataSource<String, Any> {
        val source = RoomTopicListDataSource(api, dao, mapper, schedulers, roomName)
        sourceLiveData.postValue(source)
        return source
    }
}
