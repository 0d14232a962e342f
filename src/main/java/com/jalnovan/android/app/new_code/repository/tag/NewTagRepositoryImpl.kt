/*
 * Serves tag data in two forms: one-shot Observable calls to ApiService (tag details, trends,
 * topic lists, favorite topics, followed tags) and paged LiveData lists built from DataSource
 * factories. Each paged method builds a factory from this repository, the DAO, mapper, schedulers
 * and the caller's MutableLiveData holders. It wraps that factory in a LivePagedListBuilder with
 * page size 20. It returns a PagedListDataResult carrying the list, the initial-load state, and
 * refresh and retry actions. The factories receive this repository itself, so their data sources
 * can call back into the Observable methods here.
 */
package com.jalnovan.android.app.new_code.repository.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.data.tag_paging.FavoriteTopicTagSource
import com.jalnovan.android.app.new_code.data.tag_paging.FavoriteTopicTagSourceFactory
import com.jalnovan.android.app.new_code.data.tag_paging.OnlyTagListByTagNameSource
import com.jalnovan.android.app.new_code.data.tag_paging.TagListByTagNameDataSource
import com.jalnovan.android.app.new_code.data.tag_paging.TagListByTagNameDataSource2
import com.jalnovan.android.app.new_code.data.tag_paging.OnlyTagListByTagNameSourceFactory
import com.jalnovan.android.app.new_code.data.tag_paging.TagListByTagNameDataSourceFactory
import com.jalnovan.android.app.new_code.data.tag_paging.TagListByTagNameDataSourceFactory2
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.announce.NewAnnounceRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.favorite_topic.ResultFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.oauth.ResultVerifyTokenModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultGetTagModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic.ResultTagForumModel
import com.jalnovan.android.app.new_code.repository.data.tag.tag_topic_trend.ResultTagTopicTrendModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.androidx.util.ResourceUtils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.HashMap

/**
 * Every dependency comes in through the constructor. visitedDao, mapper, schedulers,
 * newAdsRepository and newAnnounceRepository are only handed on to the paging factories.
 * apiService is used only by the direct Observable methods.
 */
class NewTagRepositoryImpl(
        private val apiService: ApiService,
        private val visitedDao: VisitedDao,
        private val mapper: NewForumTopicItemMapperImpl,
        private val schedulers: RxSchedulers,
        private val newOAuthRepository: NewOAuthRepository,
        private val newAdsRepository: NewAdsRepository,
        private val newAnnounceRepository: NewAnnounceRepository,
        private val accountManager: AccountManager
) : NewTagRepository {

    private val tagName: MutableLiveData<String> = MutableLiveData()
    private val disposables: MutableLiveData<CompositeDisposable> = MutableLiveData()
    /**
     * Holds this same instance, typed as the NewTagRepository interface, so it can be handed to
     * each factory as its data-loading back end.
     */
    private val newTagRepository: NewTagRepository

    /**
     * Assigned in init, so the reference is set before any method can pass it to a factory.
     */
    init {
        newTagRepository = this
    }

    // isTokenValid is not used; the header always carries the account token
    override fun getTagData(tagName: String, isTokenValid: Boolean): Observable<ResultGetTagModel> {
        // The token is read when getTagData is called, not when the Observable is subscribed, so a
        // subscription made later still sends the token current at call time.
        val d = apiService.getTag(NewAPIUtils.getNewForceAPIHeader(accountManager.getToken()), tagName)
                .map {
                    return@map it
                }
        return d
    }

    override fun getTagTopicTrend(tagName: String): Observable<ResultTagTopicTrendModel> {
        // Unlike getTagData and getMyFollowTag, this header is built without passing the account
        // token.
        val d = apiService.getTagTopicTrend(NewAPIUtils.getNewForceAPIHeader(), tagName)
                .map {
                    return@map it
                }
        return d
    }

    override fun getTagListTopic(tagName: String, nextId: String?, type: Int?): Observable<ResultTagForumModel> {
        // Optional query parameters; the map stays empty unless a usable cursor is given.
        val option = HashMap<String, String>()
        // Both null and an empty string mean the first page. For example, nextId "abc" gives
        // {"next_id": "abc"}, while nextId "" sends no next_id at all.
        if (nextId != null && nextId != "") {
            option.put("next_id", nextId)
        }
        // The page limit is read from the default_list_api_limit integer resource on every call.
        // type is passed through unchanged and may be null.
        val d = apiService.getTagTopic(NewAPIUtils.getNewForceAPIHeader(), option, tagName,
                ResourceUtils.getInteger(R.integer.default_list_api_limit), type)
                .map {
                    return@map it
                }
        return d
    }

    override fun getTagListByTagName(tagName: String, nextId: String?,
                                     _isFollowing: MutableLiveData<Pair<String?, Boolean>>,
                                     resultVerifyTokenModel: MutableLiveData<ResultVerifyTokenModel>,
                                     resultTagTopicTrendModel: MutableLiveData<ResultTagTopicTrendModel>,
                                     resultAdsModel: MutableLiveData<ResultAdsModel>,
                                     resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
                                     resultGetTagModel: MutableLiveData<ResultGetTagModel>,
                                     baseNetworkState: MutableLiveData<NetworkState>,
                                     baseInitialLoad: MutableLiveData<NetworkState>): PagedListDataResult<Any, String> {

        // The caller owns every MutableLiveData passed here. The factory and its data sources
        // receive the same instances, so anything posted to them reaches the caller's observers
        // directly.
        val tagListByTagNameDataSourceFactory = TagListByTagNameDataSourceFactory(newTagRepository,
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
                baseInitialLoad)

        // Page size 20 is the paging library's setting and is independent of the
        // default_list_api_limit resource used by the direct API calls.
        val livePagedListBuilder = LivePagedListBuilder(
                tagListByTagNameDataSourceFactory, 20).build()

        val errorNetWork = Transformations.map<TagListByTagNameDataSource, NetworkState>(tagListByTagNameDataSourceFactory.getTagListByTagNameDataSourceLiveData()) {
            return@map null
        }

        // The same baseInitialLoad instance given to the factory is returned, so the caller
        // watches the initial-load state through the object it supplied.
        return PagedListDataResult(livePagedListBuilder,
                errorNetWork,
                baseInitialLoad, {
            // Refresh invalidates the current data source, which makes the paging library ask the
            // factory for a fresh source and reload from the start. If the factory has not yet
            // published a source, the value is null and nothing happens.
            tagListByTagNameDataSourceFactory?.getTagListByTagNameDataSourceLiveData()?.value?.invalidate()
        }, {
            // Retry goes to the current data source. Like refresh, it is a no-op while no source
            // has been published.
            tagListByTagNameDataSourceFactory?.getTagListByTagNameDataSourceLiveData()?.value?.retry()
        }, null)
    }

    /**
     * Same flow as getTagListByTagName, but with TagListByTagNameDataSourceFactory2. That factory
     * exposes its source LiveData as a property rather than through a getter.
     */
    override fun getTagListByTagName2(tagName: String, nextId: String?,
                                      _isFollowing: MutableLiveData<Pair<String?, Boolean>>,
                                      resultVerifyTokenModel: MutableLiveData<ResultVerifyTokenModel>,
                                      resultTagTopicTrendModel: MutableLiveData<ResultTagTopicTrendModel>,
                                      resultAdsModel: MutableLiveData<ResultAdsModel>,
                                      resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
                                      resultGetTagModel: MutableLiveData<ResultGetTagModel>,
                                      baseNetworkState: MutableLiveData<NetworkState>,
                                      baseInitialLoad: MutableLiveData<NetworkState>): PagedListDataResult<Any, String> {

        // Receives the same dependencies and holders, in the same order, as the first factory
        // variant.
        val tagListByTagNameDataSourceFactory = TagListByTagNameDataSourceFactory2(newTagRepository,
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
                baseInitialLoad)

        // Page size 20, as in the other paged lists.
        val livePagedListBuilder = LivePagedListBuilder(
                tagListByTagNameDataSourceFactory, 20).build()

        val errorNetWork = Transformations.map<TagListByTagNameDataSource2, NetworkState>(tagListByTagNameDataSourceFactory.tagListByTagNameDataSourceLiveData) {
            return@map null
        }

        return PagedListDataResult(livePagedListBuilder,
                errorNetWork,
                baseInitialLoad, {
            // Invalidating the published TagListByTagNameDataSource2 triggers a new source and a
            // reload from the start; a null value leaves this as a no-op.
            tagListByTagNameDataSourceFactory?.tagListByTagNameDataSourceLiveData?.value?.invalidate()
        }, {
            tagListByTagNameDataSourceFactory?.tagListByTagNameDataSourceLiveData?.value?.retry()
        }, null)
    }

    /**
     * The newOAuthRepository parameter shadows the constructor property, so the factory gets the
     * caller's instance rather than the injected one. resultAdsModel is a plain nullable value,
     * not LiveData, so the factory only sees the ads result as it was at call time.
     */
    override fun getOnlyTagListByTagName(tagName: String, nextId: String?,
                                         baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>,
                                         resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>, resultAdsModel: ResultAdsModel?, type: Int?,
                                         newOAuthRepository: NewOAuthRepository, customFilterTagRepository: CustomFilterTagRepository)
            : PagedListDataResult<Any, String> {

        // The argument order here differs from the TagListByTagNameDataSourceFactory calls, so a
        // change to either factory's constructor must be checked against each call site.
        val tagListByTagNameDataSourceFactory = OnlyTagListByTagNameSourceFactory(
                newTagRepository,
                visitedDao,
                schedulers,
                mapper,
                tagName,
                baseNetworkState,
                baseInitialLoad,
                resultCustomizeTagsModel,
                resultAdsModel,
                type,
                newOAuthRepository,
                customFilterTagRepository,
                accountManager
        )

        val livePagedListBuilder = LivePagedListBuilder(
                tagListByTagNameDataSourceFactory, 20).build()

        val errorNetWork = Transformations.map<OnlyTagListByTagNameSource, NetworkState>(tagListByTagNameDataSourceFactory.getOnlyTagListByTagNameSource()) {
            return@map null
        }

        // Refresh and retry act on whatever OnlyTagListByTagNameSource the factory currently
        // publishes.
        return PagedListDataResult(livePagedListBuilder,
                errorNetWork,
                baseInitialLoad, {
            tagListByTagNameDataSourceFactory?.getOnlyTagListByTagNameSource()?.value?.invalidate()
        }, {
            tagListByTagNameDataSourceFactory?.getOnlyTagListByTagNameSource()?.value?.retry()
        }, null)
    }

    /**
     * Same flow as getOnlyTagListByTagName, but with no type argument, and built on
     * FavoriteTopicTagSourceFactory. Here too the newOAuthRepository parameter shadows the
     * injected one.
     */
    override fun getFavoriteTopic(tagName: String, nextId: String?,
                                  baseNetworkState: MutableLiveData<NetworkState>,
                                  baseInitialLoad: MutableLiveData<NetworkState>,
                                  resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>,
                                  resultAdsModel: ResultAdsModel?,
                                  newOAuthRepository: NewOAuthRepository,
                                  customFilterTagRepository: CustomFilterTagRepository): PagedListDataResult<Any, String> {

        val tagListByTagNameDataSourceFactory = FavoriteTopicTagSourceFactory(
                newTagRepository,
                visitedDao,
                schedulers,
                mapper,
                tagName,
                baseNetworkState,
                baseInitialLoad,
                resultCustomizeTagsModel,
                resultAdsModel,
                newOAuthRepository,
                customFilterTagRepository,
                accountManager
        )

        val livePagedListBuilder = LivePagedListBuilder(
                tagListByTagNameDataSourceFactory, 20).build()

        val errorNetWork = Transformations.map<FavoriteTopicTagSource, NetworkState>(tagListByTagNameDataSourceFactory.getFavoriteTopicTagSource()) {
            return@map null
        }

        // Refresh and retry act on the FavoriteTopicTagSource currently published by the factory;
        // with none published, both do nothing.
        return PagedListDataResult(livePagedListBuilder,
                errorNetWork,
                baseInitialLoad, {
            tagListByTagNameDataSourceFactory?.getFavoriteTopicTagSource()?.value?.invalidate()
        }, {
            tagListByTagNameDataSourceFactory?.getFavoriteTopicTagSource()?.value?.retry()
        }, null)
    }

    /**
     * Direct, non-paged fetch of one page of favorite topics for a tag, with the cursor handled as
     * in getTagListTopic.
     */
    override fun getFavoriteTopicData(tagName: String, nextId: String?): Observable<ResultFavoriteTopicModel> {

        val paging = HashMap<String, String>()
        // A null or empty nextId requests the first page; any other value is sent as next_id.
        if (nextId != null && nextId != "") {
            paging.put("next_id", nextId)
        }

        // This is the only method here that uses getNewLoginAPIHeader, and no token is passed to
        // it explicitly. The limit comes from the same integer resource as getTagListTopic.
        val d = apiService.getFavoriteTopicTagData(NewAPIUtils.getNewLoginAPIHeader(), tagName,
                ResourceUtils.getInteger(R.integer.default_list_api_limit), paging)
                .map {
                    return@map it
                }

        return d
    }

    /**
     * The caller's limit is sent as given, with no default or range check. The header carries the
     * account token read at call time.
     */
    override fun getMyFollowTag(limit: Int): Observable<ResultGetMyFollowTagModel> {
        val d = apiService.getMyFollowTag(NewAPIUtils.getNewForceAPIHeader(accountManager.getToken()), limit)
                .map {
                    return@map it
                }
        return d
    }
}
