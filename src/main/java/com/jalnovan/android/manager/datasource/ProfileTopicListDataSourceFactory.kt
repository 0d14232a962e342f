/*
 * Builds a fresh ProfileTopicListDataSource with the same dependencies each time Paging calls
 * create. It publishes the newest instance through dataSourceLive so observers can reach the
 * current source and its LiveData states.
 */
package com.jalnovan.android.manager.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.ProfileMapper

class ProfileTopicListDataSourceFactory(
    private val api : ResourceApi,
    private val dao : VisitedDao,
    private val mapper : ProfileMapper,
    private val schedulers: RxSchedulers,
    private val resourceUrl: String,
    private val memberId: String?
) : DataSource.Factory<String, Any>() {

    val dataSourceLive = MutableLiveData<ProfileTopicListDataSource>()

    override fun create(): DataSource<String, Any> {
        val source =
            ProfileTopicListDataSource(
                api,
                dao,
                mapper,
                schedulers,
                resourceUrl,
                memberId
            )
        // postValue delivers later on the main thread, so observers may receive the source after
        // it has already been returned to Paging.
        dataSourceLive.postValue(source)
        return source
    }
}
