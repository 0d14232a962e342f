/*
 * A DataSource.Factory that the paging library calls after every invalidation. Each call builds a
 * new TabFirstPageHomeSource from the same models and the same two LiveData holders. States posted
 * by the old source and by the new one therefore land in the same networkState and stateLoad.
 * Screens reach the current source, for example to call retry or refresh, through sourceLiveData.
 */
package com.jalnovan.android.app.new_code.data.first_page.home

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.data.source.room.VisitedDao

/**
 * Builds a new TabFirstPageHomeSource after each invalidation from the same models.
 */
class TabFirstPageHomeSourceFactory(
    private val adsData: ResultAdsModel?,
    private val resultAnnounceModel: ResultAnnounceModel?,
    private val resultHighlightModel: ResultHighlightModel?,
    private val mapper: NewFirstPageItemMapperImpl,
    private val visitedDao: VisitedDao,
    private val networkState: MutableLiveData<NetworkState>,
    private val stateLoad: MutableLiveData<NetworkState>
) : DataSource.Factory<String, Any>() {

    /** The source created last. */
    val sourceLiveData = MutableLiveData<TabFirstPageHomeSource>()

    override fun create(): DataSource<String, Any> {
        // A source that has been invalidated cannot load again, so each call must return a new
        // instance.
        val source = TabFirstPageHomeSource(adsData, resultAnnounceModel, resultHighlightModel, mapper, visitedDao, networkState, stateLoad)
        // postValue lets create run off the main thread. Observers see the source later, and when
        // two calls come close together only the last value may be delivered.
        sourceLiveData.postValue(source)
        return source
    }
}
