/*
 * Supplies the home screen's data in two forms. The single-request methods build a header from
 * NewAPIUtils, some with the account's access token and some without. They fill a string query map
 * with only the paging keys that are non-null and non-empty, call ApiService, and pass the
 * Observable through an identity mapper. The paged methods wrap a fresh source factory in
 * LivePagedListBuilder and return the list with the caller's initial-load LiveData, plus refresh
 * and retry lambdas that act on whichever source the factory holds at the time they run. The
 * injected DAO, schedulers and mapper are handed to every factory built here.
 */
package com.jalnovan.android.app.new_code.repository.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_hitz.JalnovanHitzSource
import com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_hitz.JalnovanHitzSourceFactory
import com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_pick.JalnovanPickSource
import com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_pick.JalnovanPickSourceFactory
import com.jalnovan.android.app.new_code.data.first_page.home.real_time.RealtimeSource
import com.jalnovan.android.app.new_code.data.first_page.home.real_time.RealtimeSourceFactory
import com.jalnovan.android.app.new_code.data.first_page.home.suggest_topic.SuggestTopicSource
import com.jalnovan.android.app.new_code.data.first_page.home.suggest_topic.SuggestTopicSourceFactory
import com.jalnovan.android.app.new_code.data.my_feed.MyFeedSource
import com.jalnovan.android.app.new_code.data.my_feed.MyFeedSourceFactory
import com.jalnovan.android.app.new_code.data.tag_hit.TagHitSource
import com.jalnovan.android.app.new_code.data.tag_hit.TagHitSourceFactory
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.community.CommunityCheckDataModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.ResultRoomTopicModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanHitzModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanPickModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultRealtimeModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultBehaviorRoomTagModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultSuggestTopicRoomModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultSuggestTopicTagModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagHitModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultTagRecommendModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCaseEmptyCaseEndCallbackInterface
import com.jalnovan.android.app.new_code.ui.listener.ViewLoadMoreCommunityReturnDataInterface
import com.jalnovan.android.app.new_code.utils.NewAPIUtils
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.data.uimodel.Room
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.androidx.util.ResourceUtils
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps no mutable state of its own: each call builds a new query map or a new factory, so the
 * injected instances are the only things shared between calls.
 */
class HomeRepositoryImpl constructor(
    private val apiService: ApiService,
    private val visitedDao: VisitedDao,
    private val mapper: NewFirstPageItemMapperImpl,
    private val schedulers: RxSchedulers,
    private val accountManager: AccountManager
) : HomeRepository {
    /**
     * The header is built without passing the access token, and HighlightMapper hands the response
     * on as the same object.
     */
    override fun getHighlight(): Observable<ResultHighlightModel> {
        return apiService.getHighlight(NewAPIUtils.getAPIHeader()).map(HighlightMapper)
    }

    /**
     * Unlike the map-based requests, limit goes to ApiService as a separate argument, and the
     * access token is read from accountManager at call time rather than at construction.
     */
    override fun getTagRecommend(limit: Int): Observable<ResultTagRecommendModel> {
        return apiService.getTagRecommend(NewAPIUtils.getAPIHeader(accountManager.accessToken), limit)
            .map(TagRecommendMapper)
    }

    /**
     * Nothing is cached: calling this twice yields two independent factories and paged lists,
     * which share only the LiveData objects and listSort that the caller passed in.
     */
    override fun getListTagHit(
        limit: Int,
        homeRepository: HomeRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread,
        listSort: ArrayList<Any>,
        resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>,
        isLoadData: MutableLiveData<Boolean>,
        isLoadMore: MutableLiveData<Boolean>
    ): PagedListDataResult<Any, String> {
        // The caller's LiveData holders and listSort are passed as references, not copies, so the
        // factory works on the same objects the caller observes.
        val myFeedSource = TagHitSourceFactory(
            limit,
            homeRepository,
            visitedDao,
            schedulers,
            mapper,
            thread,
            baseNetworkState,
            baseInitialLoad,
            accountManager,
            listSort,
            resultGetMyFollowTagDataModel,
            isLoadData,
            isLoadMore
        )

        // Page size comes from the default_list_api_limit resource, not from limit, which goes
        // only to the factory, so the two values can differ.
        val livePagedList = LivePagedListBuilder(
            myFeedSource,
            ResourceUtils.getInteger(R.integer.default_list_api_limit)
        ).build()

        // TagHitSourceDiscarder maps every source to null, so this switchMap attaches no inner
        // LiveData and the returned LiveData never receives a value.
        val liveResultList = Transformations.switchMap<TagHitSource, NetworkState>(
            myFeedSource.getTagHitSource(),
            TagHitSourceDiscarder
        )

        // The first lambda refreshes and the second retries. Both read the factory's source
        // LiveData when invoked, and the ?. turns them into no-ops while that LiveData holds null.
        return PagedListDataResult(
            livePagedList, liveResultList, baseInitialLoad, {
                myFeedSource.getTagHitSource().value?.invalidate()
            }, {
                myFeedSource.getTagHitSource().value?.retry()
            }, null)
    }

    /**
     * Example: nextId "abc", rankingTime null and limit 20 give {limit=20, next_id=abc}. An empty
     * string is treated like null, so its key is left out. The header is built without the access
     * token.
     */
    override fun getListTagHitData(nextId: String?, rankingTime: String?, limit: Int): Observable<ResultTagHitModel> {
        val header = NewAPIUtils.getAPIHeader()
        val hashMap = HashMap<String, String>()
        hashMap["limit"] = limit.toString()
        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }
        if (rankingTime != null && rankingTime != "") {
            hashMap["ranking_time"] = rankingTime
        }
        return apiService.getListTagHitData(header, hashMap).map(TagHitMapper)
    }

    override fun getListMyFeed(
        limit: Int,
        homeRepository: HomeRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread,
        category: String,
        listSort: ArrayList<Any>?,
        resultAdsModel: MutableLiveData<ResultAdsModel>,
        resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>,
        baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
        isLoadData: MutableLiveData<Boolean>,
        isFullPage: Boolean
    ): PagedListDataResult<Any, String> {
        val myFeedSource = MyFeedSourceFactory(
            limit,
            homeRepository,
            visitedDao,
            schedulers,
            mapper,
            thread,
            category,
            baseNetworkState,
            baseInitialLoad,
            accountManager,
            listSort,
            resultAdsModel,
            resultGetMyFollowTagDataModel,
            baseLoadMoreClickInterface,
            isLoadData,
            isFullPage
        )

        val livePagedList = LivePagedListBuilder(
            myFeedSource,
            ResourceUtils.getInteger(R.integer.default_list_api_limit)
        ).build()

        val liveResultList = Transformations.switchMap<MyFeedSource, NetworkState>(
            myFeedSource.myFeedSource,
            MyFeedSourceDiscarder
        )

        return PagedListDataResult(
            livePagedList, liveResultList, baseInitialLoad, {
                myFeedSource.myFeedSource.value?.invalidate()
            }, {
                myFeedSource.myFeedSource.value?.retry()
            }, null)
    }

    /**
     * The header carries the access token, and the query holds at most limit and next_id.
     */
    override fun getListMyFeedData(
        nextId: String?,
        rankingTime: String?,
        limit: Int
    ): Observable<ResultRoomTopicModel> {
        val header = NewAPIUtils.getAPIHeader(accountManager.accessToken)
        val hashMap = HashMap<String, String>()
        hashMap["limit"] = limit.toString()

        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        return apiService.getListMyFeedData(header, hashMap).map(RoomTopicMapper)
    }

    /**
     * Insertion order has no effect, since HashMap keeps none. For example, nextId null,
     * rankingTime "t1" and limit 10 give {ranking_time=t1, limit=10}.
     */
    override fun getRealtime(
        limit: Int,
        nextId: String?,
        rankingTime: String?
    ): Observable<ResultRealtimeModel> {
        val header = NewAPIUtils.getAPIHeader()
        val hashMap = HashMap<String, String>()

        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        if (rankingTime != null && rankingTime != "") {
            hashMap["ranking_time"] = rankingTime
        }

        hashMap["limit"] = limit.toString()

        return apiService.getRealtime(header, hashMap).map(RealtimeMapper)
    }

    /**
     * The query holds at most next_id and limit, and the header is built without the access token.
     */
    override fun getJalnovanPick(
        limit: Int,
        nextId: String?
    ): Observable<ResultJalnovanPickModel> {
        val header = NewAPIUtils.getAPIHeader()
        val hashMap = HashMap<String, String>()
        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        hashMap["limit"] = limit.toString()

        return apiService.getJalnovanPick(header, hashMap).map(JalnovanPickMapper)
    }

    /**
     * Same request shape as getJalnovanPick, sent to the hitz endpoint.
     */
    override fun getJalnovanHitz(
        limit: Int,
        nextId: String?
    ): Observable<ResultJalnovanHitzModel> {
        val header = NewAPIUtils.getAPIHeader()
        val hashMap = HashMap<String, String>()
        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        hashMap["limit"] = limit.toString()

        // The response passes through JalnovanHitzMapper unchanged.
        return apiService.getJalnovanHitz(header, hashMap).map(JalnovanHitzMapper)
    }

    /**
     * No limit key is added here, so when both paging values are null or empty the request goes
     * out with an empty query map.
     */
    override fun getListSuggestTopicBehavior(
        nextId: String?,
        rankingTime: String?,
        listHaveRoomTag: ArrayList<CommunityCheckDataModel>
    ): Observable<ResultBehaviorRoomTagModel> {
        val header = NewAPIUtils.getAPIHeader(accountManager.accessToken)
        val hashMap = HashMap<String, String>()
        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        if (rankingTime != null && rankingTime != "") {
            hashMap["ranking_time"] = rankingTime
        }

        return apiService.getSuggestTopicBehavior(header, hashMap).map(BehaviorRoomTagMapper)
    }

    override fun getListSuggestTopicTagPopular(
        type: String,
        nextId: String?,
        rankingTime: String?,
        listHaveRoomTag: ArrayList<CommunityCheckDataModel>
    ): Observable<ResultSuggestTopicTagModel> {
        val header = NewAPIUtils.getAPIHeader(accountManager.accessToken)
        val hashMap = HashMap<String, String>()
        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        if (rankingTime != null && rankingTime != "") {
            hashMap["ranking_time"] = rankingTime
        }

        // type is always sent, even if empty, and the same value also drives the ignore-list
        // filter below.
        hashMap["type"] = type

        // The size is fixed at two per request whatever the caller wants, while the room variant
        // below asks for one.
        hashMap["limit"] = "2"

        // Only entries of the requested type are added, numbered without gaps
        var ignoreIndex = 0
        // Example: type "tag" and the list [(tag,"a"), (room,"b"), (tag,"c")] give
        // ignore_list[0]=a and ignore_list[1]=c. An empty list makes the range 0..-1, so no ignore
        // keys are sent. Duplicate ids are each sent under their own index.
        for (i: Int in 0..listHaveRoomTag.size - 1) {
            if (listHaveRoomTag[i].type == type) {
                hashMap["ignore_list[$ignoreIndex]"] = listHaveRoomTag[i].id
                ignoreIndex++
            }
        }

        return apiService.getSuggestTopicTagPopular(header, hashMap).map(SuggestTopicTagMapper)
    }

    /**
     * Same query shape as the tag variant above, sent to the room endpoint and mapped through
     * SuggestTopicRoomMapper.
     */
    override fun getListSuggestTopicRoomPopular(
        type: String,
        nextId: String?,
        rankingTime: String?,
        listHaveRoomTag: ArrayList<CommunityCheckDataModel>
    ): Observable<ResultSuggestTopicRoomModel> {
        val header = NewAPIUtils.getAPIHeader(accountManager.accessToken)
        val hashMap = HashMap<String, String>()
        if (nextId != null && nextId != "") {
            hashMap["next_id"] = nextId
        }

        if (rankingTime != null && rankingTime != "") {
            hashMap["ranking_time"] = rankingTime
        }

        hashMap["type"] = type

        // Fixed at one result per request, regardless of the caller.
        hashMap["limit"] = "1"

        // Only entries of the requested type are added, numbered without gaps
        var ignoreIndex = 0
        // An entry whose type differs is skipped without using an index, so the keys run 0, 1, 2
        // with no gaps.
        for (i: Int in 0..listHaveRoomTag.size - 1) {
            if (listHaveRoomTag[i].type == type) {
                hashMap["ignore_list[$ignoreIndex]"] = listHaveRoomTag[i].id
                ignoreIndex++
            }
        }

        return apiService.getSuggestTopicRoomPopular(header, hashMap).map(SuggestTopicRoomMapper)
    }

    /**
     * This factory receives no account manager and no limit argument. Its page size is set only by
     * the builder below.
     */
    override fun getListRealtime(
        homeRepository: HomeRepository,
        resultAdsModel: MutableLiveData<ResultAdsModel>,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread,
        category: String,
        baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>
    ): PagedListDataResult<Any, String> {
        val realtimeSource = RealtimeSourceFactory(
            homeRepository,
            resultAdsModel,
            visitedDao,
            schedulers,
            mapper,
            thread,
            category,
            baseNetworkState,
            baseInitialLoad,
            baseLoadMoreClickInterface
        )

        // The page size is fixed at 20 here rather than read from the default_list_api_limit
        // resource that the tag-hit and my-feed lists use.
        val livePagedList = LivePagedListBuilder(
            realtimeSource,
            20
        ).build()

        // RealtimeSourceDiscarder returns null for every source, so this LiveData never emits.
        val liveResultList = Transformations.switchMap<RealtimeSource, NetworkState>(
            realtimeSource.realtimeSource,
            RealtimeSourceDiscarder
        )

        return PagedListDataResult(
            livePagedList, liveResultList, baseInitialLoad, {
                // This runs against the source the factory holds at call time, and does nothing
                // while none is set.
                realtimeSource.realtimeSource.value?.invalidate()
            }, {
                realtimeSource.realtimeSource.value?.retry()
            }, null
        )
    }

    /**
     * This factory receives the injected accountManager, while the hitz factory built by
     * getListJalnovanHitz does not.
     */
    override fun getListJalnovanPick(
        homeRepository: HomeRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread,
        category: String,
        baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
        resultAdsModel: MutableLiveData<ResultAdsModel>,
        resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
        isFullPage: Boolean
    ): PagedListDataResult<Any, String> {
        val jalnovanPickSource = JalnovanPickSourceFactory(
            homeRepository,
            visitedDao,
            schedulers,
            mapper,
            accountManager,
            thread,
            category,
            baseNetworkState,
            baseInitialLoad,
            baseLoadMoreClickInterface,
            resultAdsModel,
            resultAnnounceModel,
            isFullPage
        )

        // The page size is fixed at 20, independent of the resource limit.
        val livePagedList = LivePagedListBuilder(
            jalnovanPickSource,
            20
        ).build()

        // This never emits, because JalnovanPickSourceDiscarder always returns null.
        val liveResultList = Transformations.switchMap<JalnovanPickSource, NetworkState>(
            jalnovanPickSource.jalnovanPickSource,
            JalnovanPickSourceDiscarder
        )

        return PagedListDataResult(
            livePagedList, liveResultList, baseInitialLoad, {
                jalnovanPickSource.jalnovanPickSource.value?.invalidate()
            }, {
                jalnovanPickSource.jalnovanPickSource.value?.retry()
            }, null
        )
    }

    /**
     * Same wiring as getListJalnovanPick, except that the factory is built without an account
     * manager.
     */
    override fun getListJalnovanHitz(
        homeRepository: HomeRepository,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread,
        category: String,
        baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
        resultAdsModel: MutableLiveData<ResultAdsModel>,
        resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
        isFullPage: Boolean
    ): PagedListDataResult<Any, String> {
        val jalnovanHitzSource = JalnovanHitzSourceFactory(
            homeRepository,
            visitedDao,
            schedulers,
            mapper,
            thread,
            category,
            baseNetworkState,
            baseInitialLoad,
            baseLoadMoreClickInterface,
            resultAdsModel,
            resultAnnounceModel,
            isFullPage
        )

        val livePagedList = LivePagedListBuilder(
            jalnovanHitzSource,
            20
        ).build()

        // This never emits, because JalnovanHitzSourceDiscarder always returns null.
        val liveResultList = Transformations.switchMap<JalnovanHitzSource, NetworkState>(
            jalnovanHitzSource.jalnovanHitzSource,
            JalnovanHitzSourceDiscarder
        )

        return PagedListDataResult(
            livePagedList, liveResultList, baseInitialLoad, {
                jalnovanHitzSource.jalnovanHitzSource.value?.invalidate()
            }, {
                jalnovanHitzSource.jalnovanHitzSource.value?.retry()
            }, null
        )
    }

    /**
     * The accountManager parameter shadows the injected property inside this method, so the
     * factory below receives the caller's manager, not the one this repository was built with.
     */
    override fun getListSuggestTopic(
        homeRepository: HomeRepository,
        resultAdsModel: MutableLiveData<ResultAdsModel>,
        viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface,
        resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
        isFullPage: Boolean,
        listRoom: ArrayList<Room>,
        baseNetworkState: MutableLiveData<NetworkState>,
        baseInitialLoad: MutableLiveData<NetworkState>,
        thread: RxThread,
        category: String,
        accountManager: AccountManager,
        baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
        baseViewLoadMoreCommunityReturnDataInterface: MutableLiveData<ViewLoadMoreCommunityReturnDataInterface>
    ): PagedListDataResult<Any, String> {
        // listRoom and the callback interface are passed as references, so the factory shares them
        // with the caller.
        val suggestTopicSource = SuggestTopicSourceFactory(
            homeRepository,
            resultAdsModel,
            viewLoadMoreCaseEmptyCaseEndCallbackInterface,
            resultAnnounceModel,
            isFullPage,
            listRoom,
            visitedDao,
            schedulers,
            mapper,
            thread,
            category,
            baseNetworkState,
            baseInitialLoad,
            accountManager,
            baseLoadMoreClickInterface,
            baseViewLoadMoreCommunityReturnDataInterface
        )

        val livePagedList = LivePagedListBuilder(
            suggestTopicSource,
            20
        ).build()

        // This never emits, because SuggestTopicSourceDiscarder always returns null.
        val liveResultList = Transformations.switchMap<SuggestTopicSource, NetworkState>(
            suggestTopicSource.suggestTopicSource,
            SuggestTopicSourceDiscarder
        )

        return PagedListDataResult(
            livePagedList, liveResultList, baseInitialLoad, {
                // Refresh and retry both resolve the current source at call time through the
                // factory's LiveData.
                suggestTopicSource.suggestTopicSource.value?.invalidate()
            }, {
                suggestTopicSource.suggestTopicSource.value?.retry()
            }, null
        )
    }
}
