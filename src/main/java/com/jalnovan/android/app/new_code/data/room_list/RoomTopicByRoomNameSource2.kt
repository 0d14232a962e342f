package com.jalnovan.android.app.new_code.data.room_list

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The topics of the room [roomName], paged by each answer's next_page_tag, visited topics marked
 * (the variant whose screen also holds the room's ads in [resultAdsModel]).
 */
class RoomTopicByRoomNameSource2(
    private val forumRepository: ForumRepository,
    private val newAdsRepository: NewAdsRepository,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewForumTopicItemMapperImpl,
    private val roomName: String,
    private val roomNameTH: MutableLiveData<String>,
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>
) : NewTopicPageSource(baseNetworkState, baseInitialLoad) {

    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> {
        val page = Observable.zip(
            forumRepository.getRoomTopicData(roomName, key).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction { data, visits: List<VisitedEntity> ->
                data.roomNameTh?.let { roomNameTH.postValue(it) }
                Page(mapper.mapTopicPage(data.data, visits, isFirst, data.nextPageTag != null), data.nextPageTag)
            }
        )
        if (!isFirst) return page
        // The first page also brings the room's ads, which the tabbed forum waits for to build its
        // tabs; the topics load whether or not the ads come.
        return newAdsRepository.getAdsData(roomName, "room", "android").subscribeOn(schedulers.io())
            .doOnNext { resultAdsModel.postValue(it) }
            .ignoreElements().onErrorComplete()
            .andThen(page)
    }
}
