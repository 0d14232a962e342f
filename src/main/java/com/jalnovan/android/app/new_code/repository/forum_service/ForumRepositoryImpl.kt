/*
 * Wraps ApiService calls for forum rooms and builds paged topic lists for the UI. The one-shot
 * getters each send NewAPIUtils.header() with their arguments and return the service's Observable
 * without applying schedulers, so subscribing and threading stay with the caller. The list getters
 * build a data source factory, wrap it in a LivePagedListBuilder with a page size of 20, and
 * return the paged LiveData together with state, refresh and retry hooks in a PagedListDataResult.
 * Every factory and every result receives the same roomNameTH LiveData, so that value is shared by
 * all lists built through one instance of this class.
 */
package com.jalnovan.android.app.new_code.repository.forum_service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder

import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.data.room_list.FavoriteTopicSource
import com.jalnovan.android.app.new_code.data.room_list.FavoriteTopicSourceFactory
import com.jalnovan.android.app.new_code.data.room_list.OnlyRoomTopicByRoomNameSource
import com.jalnovan.android.app.new_code.data.room_list.OnlyRoomTopicByRoomNameSourceFactory
import com.jalnovan.android.app.new_code.data.room_list.RoomTopicByRoomNameSourceFactory2
import com.jalnovan.android.app.new_code.data.room_list.RoomTopicByRoomNameSource
import com.jalnovan.android.app.new_code.data.room_list.RoomTopicByRoomNameSource2
import com.jalnovan.android.app.new_code.data.room_list.RoomTopicByRoomNameSourceFactory
import com.jalnovan.android.app.new_code.mapper.NewForumTopicItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.customtag.CustomFilterTagRepository
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsModel
import com.jalnovan.android.app.new_code.repository.data.favorite_topic.ResultFavoriteTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultPromoteBoxModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultPromoteScheduleModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultPromoteTagModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomClubTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicRecommendModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicTrendModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicType5Model
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanPickModel
import com.jalnovan.android.app.new_code.repository.data.korea_weather.ResultKoreaWeatherModel
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.androidx.util.ResourceUtils

import io.reactivex.Observable

import java.util.HashMap

/**
 * visitedDao, mapper and schedulers are not used directly here; they are passed to the data source
 * factories, which do the loading. accountManager is passed only to the factories for the
 * only-room and favorite lists.
 */
class ForumRepositoryImpl(
    private val apiService: ApiService,
    private val visitedDao: VisitedDao,
    private val mapper: NewForumTopicItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val accountManager: AccountManager
) : ForumRepository {

    /**
     * One LiveData per repository instance. It is given to every factory and returned in every
     * PagedListDataResult, so a value posted for one list is seen by observers of any other list
     * built here.
     */
    private val roomNameTH = MutableLiveData<String>()
    private val forumRepository: ForumRepository = this

    override fun getAnnounceData(roomName: String, limit: Int): Observable<ResultAnnounceModel> {
        return apiService.getAnnounce(NewAPIUtils.header(), roomName, limit).map { it }
    }

    override fun getPromoteTagData(roomName: String): Observable<ResultPromoteTagModel> {
        return apiService.getPromoteTag(NewAPIUtils.header(), roomName).map { it }
    }

    override fun getPromoteBoxData(roomName: String): Observable<ResultPromoteBoxModel> {
        return apiService.getPromoteBox(NewAPIUtils.header(), roomName).map { it }
    }

    override fun getJalnovanPickData(roomName: String): Observable<ResultJalnovanPickModel> {
        return apiService.getJalnovanPick(NewAPIUtils.header(), roomName).map { it }
    }

    override fun getRoomTopicRecommendData(roomName: String, limit: Int): Observable<ResultRoomTopicRecommendModel> {
        return apiService.getRoomTopicRecommend(NewAPIUtils.header(), roomName, limit).map { it }
    }

    override fun getRoomTopicTrendData(roomName: String, limit: Int): Observable<ResultRoomTopicTrendModel> {
        return apiService.getRoomTopicTrend(NewAPIUtils.header(), roomName, limit).map { it }
    }

    override fun getRoomTopicType5(roomName: String , limit:Int , topicType: Int): Observable<ResultRoomTopicType5Model> {
        return apiService.getRoomTopicType5(NewAPIUtils.header(), roomName, limit, topicType).map { it }
    }

    override fun getRoomClubTopic(clubId: Int , limit : Int): Observable<ResultRoomClubTopicModel> {
        return apiService.getRoomClubTopic(NewAPIUtils.header(), clubId,limit).map { it }
    }

    override fun getPromoteDramaData(): Observable<ResultPromoteScheduleModel> {
        return apiService.getPromoteDrama(NewAPIUtils.header()).map { it }
    }

    override fun getPromoteKoreanData(): Observable<ResultPromoteScheduleModel> {
        return apiService.getPromoteKorean(NewAPIUtils.header()).map { it }
    }

    override fun getPromoteMovieData(): Observable<ResultPromoteScheduleModel> {
        return apiService.getPromoteMovie(NewAPIUtils.header()).map { it }
    }

    /**
     * A null or empty nextId means the first page: the params map stays empty and no next_id is
     * sent. Any other value, for example "abc", is sent as next_id=abc to fetch the page after it.
     * The room goes to the service as its own argument, not through the map.
     */
    override fun getRoomTopicData(roomName: String, nextId: String?): Observable<ResultRoomTopicModel> {
        val paramsMap = HashMap<String, String>()
        if (nextId != null && nextId != "") {
            paramsMap["next_id"] = nextId
        }

        // The page limit comes from the default_list_api_limit integer resource, not from the
        // paging page size of 20 used below.
        return apiService.getRoomTopic(NewAPIUtils.header() ,roomName, ResourceUtils.getInteger(R.integer.default_list_api_limit), paramsMap).map { it }
    }

    /**
     * Caller-owned LiveData objects (network state, initial load, custom tags) are handed to the
     * factory so that its sources can post into them. The returned refreshState is the same
     * baseInitialLoad instance, so the caller observes its own object.
     */
    override fun getOnlyRoomTopicByRoomName(
        roomName: String,
        nextId: String?,
        forumRepository: ForumRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>,
        resultAdsModel: ResultAdsModel?,
        type: Int?,
        newOAuthRepository: NewOAuthRepository,
        customFilterTagRepository: CustomFilterTagRepository,
    ): PagedListDataResult<Any, String> {
        val sourceFactory =
            OnlyRoomTopicByRoomNameSourceFactory(forumRepository, visitedDao, schedulers, mapper, roomName, roomNameTH, baseNetworkState, baseInitialLoad, resultCustomizeTagsModel ,resultAdsModel, type,newOAuthRepository,customFilterTagRepository, accountManager)

        // With only a page size given, the library's default first-load hint is three pages, which
        // is 60 items here. The factory's source is created once the LiveData is observed.
        val topicItems = LivePagedListBuilder(sourceFactory, 20).build()
        val networkState =
            Transformations.switchMap<OnlyRoomTopicByRoomNameSource, NetworkState>(sourceFactory.onlyRoomTopicByRoomNameSource) { null }
        val refreshState = baseInitialLoad
        // Both lambdas read the factory's source at call time, so after an invalidation they act
        // on the newest source. If no source has been created yet, the value is null and the call
        // does nothing.
        val refresh = { sourceFactory.onlyRoomTopicByRoomNameSource.value?.reset() }
        val retry = { sourceFactory.onlyRoomTopicByRoomNameSource.value?.retryAll() }
        return PagedListDataResult(topicItems, networkState, refreshState, refresh, retry, roomNameTH)
    }
    /**
     * Follows the same pattern as getOnlyRoomTopicByRoomName, but it uses the favorite-topic
     * factory and has no type argument. Refresh and retry go to the factory's current favorite
     * source.
     */
    override fun getFavoriteTopic(
        roomName: String,
        nextId: String?,
        forumRepository: ForumRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>,
        resultAdsModel: ResultAdsModel?,
        newOAuthRepository: NewOAuthRepository,
        customFilterTagRepository: CustomFilterTagRepository,
    ): PagedListDataResult<Any, String> {
        val sourceFactory =
            FavoriteTopicSourceFactory(forumRepository, visitedDao, schedulers, mapper, roomName, roomNameTH, baseNetworkState, baseInitialLoad, resultCustomizeTagsModel , resultAdsModel,newOAuthRepository,customFilterTagRepository, accountManager)

        val topicItems = LivePagedListBuilder(sourceFactory, 20).build()
        val networkState =
            Transformations.switchMap<FavoriteTopicSource, NetworkState>(sourceFactory.favoriteTopicSource) { null }

        val refreshState = baseInitialLoad
        val refresh = { sourceFactory.favoriteTopicSource.value?.reset() }
        val retry = { sourceFactory.favoriteTopicSource.value?.retryAll() }
        return PagedListDataResult(topicItems, networkState, refreshState, refresh, retry,roomNameTH)
    }

    /**
     * Builds the room list from RoomTopicByRoomNameSourceFactory, which gets the ads repository
     * but not the account manager, custom tags or OAuth repository. The caller's two state
     * LiveData objects are passed through, and baseInitialLoad is returned again as refreshState.
     */
    override fun getRoomTopicByRoomName(
        roomName: String,
        nextId: String?,
        forumRepository: ForumRepository,
        newAdsRepository: NewAdsRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
    ): PagedListDataResult<Any, String> {
        val sourceFactory =
            RoomTopicByRoomNameSourceFactory(forumRepository, newAdsRepository, visitedDao, schedulers, mapper, roomName, roomNameTH, baseNetworkState, baseInitialLoad)

        val topicItems = LivePagedListBuilder(sourceFactory, 20).build()
        val networkState =
            Transformations.switchMap<RoomTopicByRoomNameSource, NetworkState>(sourceFactory.roomTopicByRoomNameDataSourceLiveData) { null }
        val refreshState = baseInitialLoad
        val refresh = { sourceFactory.roomTopicByRoomNameDataSourceLiveData.value?.reset() }
        val retry = { sourceFactory.roomTopicByRoomNameDataSourceLiveData.value?.retryAll() }
        return PagedListDataResult(topicItems, networkState, refreshState, refresh, retry,roomNameTH)
    }

    /**
     * Unlike the other getRoomTopicData, this overload puts the room into the query map and passes
     * the topic type to the service. The type may be null. The next_id rule is the same: it is
     * left out when nextId is null or "".
     */
    override fun getRoomTopicData(roomName: String, nextId: String?, type: Int?): Observable<ResultRoomTopicModel> {
        val paramsMap = HashMap<String, String>()
        if (nextId!= null && nextId != ""){
            paramsMap["next_id"] = nextId
        }
        paramsMap["room"] = roomName
        return apiService.getRoomTopic(NewAPIUtils.header() , ResourceUtils.getInteger(R.integer.default_list_api_limit), type , paramsMap)
            .map { it }
    }

    /**
     * This overload differs from the one above only by taking a caller-owned ResultAdsModel
     * LiveData. It is passed to RoomTopicByRoomNameSourceFactory2, so the source can publish ads
     * into it. Otherwise it wires up the paged list, state, refresh and retry in the same way.
     */
    override fun getRoomTopicByRoomName(
        roomName: String,
        nextId: String?,
        forumRepository: ForumRepository,
        newAdsRepository: NewAdsRepository,
        resultAdsModel: MutableLiveData<ResultAdsModel> ,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
    ): PagedListDataResult<Any, String> {
        val sourceFactory =
            RoomTopicByRoomNameSourceFactory2(forumRepository, newAdsRepository, resultAdsModel, visitedDao, schedulers, mapper, roomName, roomNameTH, baseNetworkState, baseInitialLoad)

        val topicItems = LivePagedListBuilder(sourceFactory, 20).build()
        val networkState =
            Transformations.switchMap<RoomTopicByRoomNameSource2, NetworkState>(sourceFactory.roomTopicByRoomNameDataSourceLiveData) { null }
        val refreshState = baseInitialLoad
        val refresh = { sourceFactory.roomTopicByRoomNameDataSourceLiveData.value?.reset() }
        val retry = { sourceFactory.roomTopicByRoomNameDataSourceLiveData.value?.retryAll() }
        return PagedListDataResult(topicItems, networkState, refreshState, refresh, retry,roomNameTH)
    }



    override fun getFavoriteTopicData(roomName: String, nextId: String?): Observable<ResultFavoriteTopicModel> {

        val paramsMap = HashMap<String, String>()
        // A null or empty nextId requests the first page of favorites. Any other value is sent as
        // next_id to continue from that point.
        if (nextId!= null && nextId != ""){
            paramsMap["next_id"] = nextId
        }
        // "all" and "pantipall" list favorites from every room, so no room filter is sent
        if (roomName != "all" && roomName != "pantipall"){
            paramsMap["room"] = roomName
        }

        // The limit comes from the same default_list_api_limit resource used by the room topic
        // calls.
        return apiService.getFavoriteTopicData(NewAPIUtils.header(), ResourceUtils.getInteger(R.integer.default_list_api_limit), paramsMap).map { it }
    }

    /**
     * Takes no room argument; only the header is sent.
     */
    override fun getKoreaWeatherData(): Observable<ResultKoreaWeatherModel> {
        return apiService.getKoreaWeatherData(NewAPIUtils.header()).map { it }
    }
}
