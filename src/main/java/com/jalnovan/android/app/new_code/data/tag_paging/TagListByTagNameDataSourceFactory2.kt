/*
 * Supplies paged data sources for a single tag name, with String page keys and items typed only as
 * Any. Each call to create builds a fresh TagListByTagNameDataSource2 from the dependencies and
 * LiveData holders given to the constructor. It then publishes that source so outside code can
 * reach whichever instance is current. The holders are shared by reference, so every source this
 * factory creates writes into the same LiveData objects that the caller observes.
 */
package com.jalnovan.android.app.new_code.data.tag_paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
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
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers

/**
 * Only tagName varies what is loaded; all other arguments are handed to each source unchanged.
 */
class TagListByTagNameDataSourceFactory2(
    private val newTagRepository: NewTagRepository,
    private val accountManager: AccountManager,
    private val newOAuthRepository: NewOAuthRepository,
    private val newAdsRepository: NewAdsRepository,
    private val newAnnounceRepository: NewAnnounceRepository,
    private val _isFollowing: MutableLiveData<Pair<String?, Boolean>>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewForumTopicItemMapperImpl,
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
     * Holds the most recently created source. postValue delivers on the main thread later, so
     * observers can briefly see the previous source after create has already returned.
     */
    val tagListByTagNameDataSourceLiveData =
        MutableLiveData<TagListByTagNameDataSource2>()


    /**
     * The paging library calls this whenever it needs a new source, for instance after the current
     * one is invalidated. Each call therefore makes a separate instance.
     */
    override fun create(): DataSource<String, Any> {
        // Passing the same MutableLiveData instances means a replacement source keeps feeding the
        // observers already attached to them.
        val forumDetailDateSource = TagListByTagNameDataSource2(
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
        // Posts the new source to observers, replacing the previous one.
        tagListByTagNameDataSourceLiveData.postValue(
            forumDetailDateSource)
        // The paging library receives the same instance that was posted above.
        return forumDetailDateSource
    }
}
