/*
 * Builds a paging data source for the topics of one tag, handing its dependencies and tag name to
 * each new TagTopicListDataSource and publishing that instance through LiveData so observers can
 * reach the current source.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ForumTopicItemMapperImpl

class TagTopicListDataSourceFactory(
        val api: ResourceApi,
        val dao: VisitedDao,
        val mapper: ForumTopicItemMapperImpl,
        val schedulers: RxSchedulers,
        val tagName: String?): DataSource.Factory<String, Any>() {

    /**
     * Stays empty until the paging library first calls create, then holds the newest source.
     */
    val dataSourceLive: MutableLiveData<TagTopicListDataSource> = MutableLiveData()

    override fun create(): DataSource<String, Any> {
        val source =  TagTopicListDataSource(api, dao, mapper, schedulers, tagName)
        // postValue is used because create may run off the main thread, and each later create
        // publishes a fresh source in place of the old one.
        dataSourceLive.postValue(source)
        return source
    }



}
