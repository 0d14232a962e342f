/*
 * Supplies paged data sources keyed by String with items of type Any, one FavoriteTopicSource per
 * create() call. The paging library calls create() for the first load and again after each
 * invalidation. Every new source gets the same repositories, room name and shared LiveData
 * holders, so its state lands where the caller already listens. The newest source is then
 * published through favoriteTopicSource.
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

class FavoriteTopicSourceFactory(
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
    private val newOAuthRepository: NewOAuthRepository,
    private val customFilterTagRepository: CustomFilterTagRepository,
    private val accountManager: AccountManager
) :
    DataSource.Factory<String, Any>() {
    /**
     * Stays empty until the first create() call, then always holds the latest source, so actions
     * on the current list should read it rather than keep an older reference.
     */
    val favoriteTopicSource = MutableLiveData<FavoriteTopicSource>()
    override fun create(): DataSource<String, Any> {
        val source = FavoriteTopicSource(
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
            newOAuthRepository,
            customFilterTagRepository,
            accountManager
        )
        // postValue may run off the main thread and delivers the value later; observers see the
        // source only after create() has returned, and if two sources are posted before delivery
        // only the last is dispatched.
        favoriteTopicSource.postValue(source)
        return source
    }
}
