/*
 * Loads a room's topics of one type page by page, zipping each ForumRepository answer with the
 * visited topics and mapping them with the room's custom tags. For a signed-in member, the first
 * load fetches those tags before the page and stores them in customTags, so the mapper sees the
 * fresh tags. Guests and later pages use whatever customTags already holds. Each answer's Thai
 * room name, when present, is posted to roomNameTH.
 */
package com.jalnovan.android.app.new_code.data.room_list

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The topics of the room [roomName] of the given topic [type] (all types when null), paged by each
 * answer's next_page_tag, visited topics marked; a signed-in member's custom tags of the room (read
 * with the first page) hide or highlight topics.
 */
class OnlyRoomTopicByRoomNameSource(
    private val forumRepository: ForumRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: ForumTopicItemMapperImpl,
    private val roomName: String,
    private val roomNameTH: MutableLiveData<String>,
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>,
    private val resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>,
    private val resultAdsModel: ResultAdsModel?,
    private val type: Int?,
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val accountManager: AccountManager
) : NewTopicPageSource(baseNetworkState, baseInitialLoad) {

    /**
     * Starts from the tags the screen already holds, or null when it has none. It is replaced by
     * the first-page fetch for signed-in members.
     */
    private var customTags = resultCustomizeTagsModel.value?.data

    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> {
        // The page observable is built before the tag fetch but is cold, so nothing runs until it
        // is subscribed. customTags is read when the zip function runs, after the fetch has ended.
        val page = Observable.zip(
            forumRepository.getRoomTopicData(roomName, key, type = type).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction { data, visits: List<VisitedEntity> ->
                data.roomNameTh?.let { roomNameTH.postValue(it) }
                Page(mapper.mapTopicPage(data.data, visits, isFirst, data.nextPageTag != null, customTags), data.nextPageTag)
            }
        )
        // Later pages and guests skip the tag fetch and load the page directly.
        if (!isFirst || !accountManager.isLoggedIn()) return page
        // ignoreElements drops the tag answer once doOnNext has saved it. onErrorComplete turns a
        // failed fetch into completion, so the page still loads with the previous tags, and
        // andThen subscribes to the page only after the fetch ends.
        return customFilterTagRepository.getCustomizeTagsData(roomName, "room").subscribeOn(schedulers.io())
            .doOnNext { customTags = it.data }
            .ignoreElements().onErrorComplete()
            .andThen(page)
    }
}
