/*
 * Supplies paged data sources keyed by String with items of type Any, creating a fresh
 * OnlyRoomTopicByRoomNameSource each time the paging library calls create(), first for the initial
 * load and again after invalidation. Each source receives the same repositories, room name,
 * nullable type and LiveData holders. Those holders outlive any single source, so the caller can
 * observe one set of state objects. The newest source is published through
 * onlyRoomTopicByRoomNameSource.
 */
package com.jalnovan.android.app.new_code.data.room_list

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.forum_service.ForumRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers

/**
 * type and resultAdsModel are nullable and are passed to each source without being read here.
 */
class OnlyRoomTopicByRoomNameSourceFactory(
    private val forumRepository: ForumRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: ForumTopicItemMapperImpl,
    private val roomName: String,
    private val roomNameTH: MutableLiveData<String>,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>,
    private val resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>,
    private val resultAdsModel: ResultAdsModel?,
    private val type: Int?,
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val accountManager: AccountManager
) :
    DataSource.Factory<String, Any>() {
    /**
     * Empty until the first create() call; afterwards it always holds the most recent source,
     * because an invalidated source is replaced rather than reused.
     */
    val onlyRoomTopicByRoomNameSource = MutableLiveData<OnlyRoomTopicByRoomNameSource>()

    override fun create(): DataSource<String, Any> {
        // Every generation of source shares the same roomNameTH, network state, initial-load and
        // tag-result holders, so their values persist across invalidations instead of being reset.
        val source = OnlyRoomTopicByRoomNameSource(
            forumRepository,
            visitedDao,
            schedulers,
            mapper,
            roomName,
            roomNameTH,
            baseNetworkState,
            baseInitialLoad,
            resultCustomizeTagsModel,
            resultAdsModel,
            type,
            newOAuthRepository,
            customFilterTagRepository,
            accountManager
        )
        // postValue delivers on the main thread after create() returns, so an observer never sees
        // the source before the paging library gets it; posts that arrive before delivery collapse
        // to the last one.
        onlyRoomTopicByRoomNameSource.postValue(source)
        return source
    }
}
