/*
 * Supplies the paging library with room-topic data sources for a single room name. Each create()
 * call builds a new source from the same constructor arguments and publishes it through a
 * LiveData, so holders of this factory can reach whichever source is current.
 */
package com.jalnovan.android.app.new_code.data.room_list

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers

class RoomTopicByRoomNameSourceFactory(
    private val forumRepository: ForumRepository,
    private val newAdsRepository: NewAdsRepository,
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
     * Holds the most recently created source; it stays empty until the paging library first calls
     * create().
     */
    val roomTopicByRoomNameDataSourceLiveData = MutableLiveData<RoomTopicByRoomNameSource>()

    override fun create(): DataSource<String, Any> {
        val source = RoomTopicByRoomNameSource(
            forumRepository,
            newAdsRepository,
            visitedDao,
            schedulers,
            mapper,
            roomName,
            roomNameTH,
            baseNetworkState,
            baseInitialLoad
        )
        // postValue delivers on the main thread later, so a reader right after create() may still
        // see the previous source.
        roomTopicByRoomNameDataSourceLiveData.postValue(source)
        return source
    }
}
