/*
 * Builds RoomTopicByRoomNameSource2 instances for paging one room's topics, differing from the
 * first factory only by also handing each source a shared LiveData for ad results. Every source
 * receives the same state LiveData objects, so observers keep working after the paging library
 * replaces one source with another.
 */
package com.jalnovan.android.app.new_code.data.room_list

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers

class RoomTopicByRoomNameSourceFactory2(
    private val forumRepository: ForumRepository,
    private val newAdsRepository: NewAdsRepository,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewForumTopicItemMapperImpl,
    private val roomName: String,
    private val roomNameTH: MutableLiveData<String>,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>
) :
    DataSource.Factory<String, Any>() {

    /**
     * Exposes the latest source created; empty until the first create() call.
     */
    val roomTopicByRoomNameDataSourceLiveData = MutableLiveData<RoomTopicByRoomNameSource2>()

    override fun create(): DataSource<String, Any> {
        val source = RoomTopicByRoomNameSource2(
            forumRepository,
            newAdsRepository,
            resultAdsModel,
            visitedDao,
            schedulers,
            mapper,
            roomName,
            roomNameTH,
            baseNetworkState,
            baseInitialLoad
        )
        // postValue may be called from any thread, and the new source reaches observers on the
        // main thread afterwards, not immediately.
        roomTopicByRoomNameDataSourceLiveData.postValue(source)
        return source
    }
}
