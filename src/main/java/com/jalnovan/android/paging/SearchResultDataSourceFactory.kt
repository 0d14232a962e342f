/*
 * Builds a fresh SearchResultDataSource for the stored query whenever the paging library asks for
 * one, and exposes the newest instance through LiveData so observers can reach the source that is
 * currently live.
 */
package com.jalnovan.android.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.data.source.api.ResourceApi
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.mapper.SearchResultItemMapperImpl

class SearchResultDataSourceFactory(
    val api: ResourceApi,
    val mapper: SearchResultItemMapperImpl,
    val schedulers: RxSchedulers,
    val query: String?
) : DataSource.Factory<String, Any>() {
    private val dataSourceLiveData = MutableLiveData<SearchResultDataSource>()

    val dataSource: LiveData<SearchResultDataSource>
        get() = dataSourceLiveData

    override fun create(): DataSource<String, Any> {
        val newDs =
            SearchResultDataSource(
                api,
                mapper,
                schedulers,
                query
            )
        // postValue hands the value to the main thread later, so create can run on any thread;
        // observers see the new source after it has already been returned.
        dataSourceLiveData.postValue(newDs)
        return newDs
    }
}
