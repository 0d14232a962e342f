/*
 * Serves as the paging factory for one tag name, building a TagListByTagNameDataSource each time
 * the paging library asks for a source. Every source it builds shares the same repositories, DAO,
 * schedulers, mapper and the same MutableLiveData holders for results and network state, so
 * observers of those holders keep getting updates after a source is replaced. The latest source is
 * also posted to a LiveData that callers can observe.
 */
package com.jalnovan.android.app.new_code.data.tag_paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.app.new_code.mapper.ForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.announce.NewAnnounceRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultGetTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend.ResultTagTopicTrendModel
import com.jalnovan.android.app.new_code.repository.tag.NewTagRepository
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers

/**
 * Page keys are Strings, and items are typed Any, so the paged list is not limited to a single
 * item class.
 */
class TagListByTagNameDataSourceFactory(
    private val newTagRepository: NewTagRepository,
    private val accountManager: AccountManager,
    private val newOAuthRepository: NewOAuthRepository,
    private val newAdsRepository: NewAdsRepository,
    private val newAnnounceRepository: NewAnnounceRepository,
    private val _isFollowing: MutableLiveData<Pair<String?, Boolean>>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: ForumTopicItemMapperImpl,
    private val tagName: String,
    private val resultVerifyTokenModel: MutableLiveData<ResultVerifyTokenModel>,
    private val resultTagTopicTrendModel: MutableLiveData<ResultTagTopicTrendModel>,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
    private val resultGetTagModel: MutableLiveData<ResultGetTagModel>,
    private val baseNetworkState: MutableLiveData<NetworkState>,
    private val baseInitialLoad: MutableLiveData<NetworkState>
) : DataSource.Factory<String, Any>() {

    /**
     * Holds the most recently created source and stays empty until create has run once.
     */
    private val tagListByTagNameDataSourceLiveData = MutableLiveData<TagListByTagNameDataSource>()
    /**
     * Returns the mutable holder itself rather than a read-only LiveData, so callers can both
     * observe it and write to it.
     */
    fun getTagListByTagNameDataSourceLiveData(): MutableLiveData<TagListByTagNameDataSource> {
        return tagListByTagNameDataSourceLiveData
    }

    // Builds a new data source and publishes it so observers can reach the current instance
    override fun create(): DataSource<String, Any> {
        // A fresh instance is built on every call because the paging library does not reuse a data
        // source after it has been invalidated.
        val tagListByTagNameDataSource = TagListByTagNameDataSource(
            newTagRepository,
            accountManager,
            newOAuthRepository,
            newAdsRepository,
            newAnnounceRepository,
            _isFollowing,
            visitedDao,
            schedulers,
            mapper,
            tagName,
            resultVerifyTokenModel,
            resultTagTopicTrendModel,
            resultAdsModel,
            resultAnnounceModel,
            resultGetTagModel,
            baseNetworkState,
            baseInitialLoad
        )
        // postValue is safe to call from a background thread. It delivers on the main thread
        // later, so observers may see the new source after it has been returned, and if several
        // sources are posted before delivery, only the last one arrives.
        tagListByTagNameDataSourceLiveData.postValue(tagListByTagNameDataSource)
        return tagListByTagNameDataSource
    }
}
