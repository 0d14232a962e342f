/*
 * Declares the data source for the home screen's feed sections. It offers two groups of calls. The
 * first group returns one-shot RxJava Observables, each holding a single section's result model.
 * The second group builds paged lists typed PagedListDataResult<Any, String>. Each paging method
 * also takes a HomeRepository argument, plus MutableLiveData holders for network state, initial
 * load and the load-more click. Callers observe those holders to follow progress.
 */
package com.jalnovan.android.app.new_code.repository.home

import androidx.lifecycle.MutableLiveData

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
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxThread
import com.jalnovan.android.data.uimodel.Room

import io.reactivex.Observable

/**
 * Implementations must provide every member; the interface defines no default bodies.
 */
interface HomeRepository {
    // Get data apis
    fun getHighlight(): Observable<ResultHighlightModel>
    /**
     * The key is nullable, so implementations must accept null for it as well as a value.
     */
    fun getJalnovanPick(limit: Int, key: String?) : Observable<ResultJalnovanPickModel>
    /**
     * Takes two nullable keys, while getJalnovanPick and getJalnovanHitz take only one, so the
     * extra argument must not be dropped when moving between these calls.
     */
    fun getRealtime(limit: Int, key: String?, key2: String?): Observable<ResultRealtimeModel>
    /**
     * Has the same parameter shape as getJalnovanPick, so the compiler cannot catch one being
     * called in place of the other.
     */
    fun getJalnovanHitz(limit: Int, key: String?) : Observable<ResultJalnovanHitzModel>
    /**
     * Here limit comes last, while getJalnovanPick, getRealtime and getJalnovanHitz take it first;
     * positional calls must follow each signature.
     */
    fun getListTagHitData(key: String?, key2: String?, limit: Int) : Observable<ResultTagHitModel>
    /**
     * This is the only fetch here that takes a limit and no key.
     */
    fun getTagRecommend(limit: Int) : Observable<ResultTagRecommendModel>
    /**
     * Follows getListTagHitData's order, with both keys first and the limit last, unlike
     * getJalnovanPick.
     */
    fun getListMyFeedData(key: String?, key2: String?, limit: Int): Observable<ResultRoomTopicModel>
    /**
     * Unlike the two popular-suggestion fetches below, this one takes no type string. The tag list
     * parameter is a mutable ArrayList rather than a read-only List.
     */
    fun getListSuggestTopicBehavior(key: String?, key2: String?, listHaveRoomTag: ArrayList<CommunityCheckDataModel>) : Observable<ResultBehaviorRoomTagModel>
    /**
     * The type argument is a non-null String, so callers must always supply one, even though both
     * keys may be null.
     */
    fun getListSuggestTopicRoomPopular(type: String, key: String?, key2: String?, listHaveRoomTag: ArrayList<CommunityCheckDataModel>) : Observable<ResultSuggestTopicRoomModel>
    /**
     * Has the same parameter list as getListSuggestTopicRoomPopular but returns a tag result
     * model. Only the method name distinguishes the room query from the tag query.
     */
    fun getListSuggestTopicTagPopular(type: String, key: String?, key2: String?, listHaveRoomTag: ArrayList<CommunityCheckDataModel>) : Observable<ResultSuggestTopicTagModel>

    // List data paging
    fun getListJalnovanPick(homeRepository: HomeRepository, baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>, thread: RxThread, category: String, baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
                          resultAdsModelLive: MutableLiveData<ResultAdsModel>, resultAnnounceModel: MutableLiveData<ResultAnnounceModel>, isFullPage: Boolean) : PagedListDataResult<Any, String>
    /**
     * Has exactly the same parameter list as getListJalnovanPick, so the two can be swapped
     * without any compile error. Check the method name when editing call sites.
     */
    fun getListJalnovanHitz(homeRepository: HomeRepository, baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>, thread: RxThread, category: String, baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
                          resultAdsModelLive: MutableLiveData<ResultAdsModel>, resultAnnounceModel: MutableLiveData<ResultAnnounceModel>, isFullPage: Boolean) : PagedListDataResult<Any, String>
    /**
     * Argument order differs from getListJalnovanPick: the ads LiveData comes second. There is also
     * no announce LiveData and no isFullPage flag.
     */
    fun getListRealtime(homeRepository: HomeRepository, resultAdsModelLive: MutableLiveData<ResultAdsModel>, baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>, thread: RxThread, category: String, baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>) : PagedListDataResult<Any, String>
    /**
     * This is the only paging method that takes a callback interface directly rather than wrapped
     * in LiveData. It is also the only one that takes an AccountManager and a caller-provided list
     * of Room.
     */
    fun getListSuggestTopic(homeRepository: HomeRepository, resultAdsModel: MutableLiveData<ResultAdsModel>, viewLoadMoreCaseEmptyCaseEndCallbackInterface: ViewLoadMoreCaseEmptyCaseEndCallbackInterface,
                            resultAnnounceModel: MutableLiveData<ResultAnnounceModel>, isFullPage: Boolean, listRoom: ArrayList<Room>, baseNetworkState: MutableLiveData<NetworkState>,
                            baseInitialLoad: MutableLiveData<NetworkState>, thread: RxThread, category: String,
                            accountManager: AccountManager, baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
                            baseViewLoadMoreCommunityReturnDataInterface: MutableLiveData<ViewLoadMoreCommunityReturnDataInterface>
    ) : PagedListDataResult<Any, String>
    /**
     * listSort may be null here, unlike the listSort of getListTagHit.
     */
    fun getListMyFeed(limit: Int, homeRepository: HomeRepository, baseNetworkState : MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>, thread: RxThread, category: String, listSort: ArrayList<Any>?,
                               resultAdsModel: MutableLiveData<ResultAdsModel>, resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>, baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
                              isLoadData: MutableLiveData<Boolean>, isFullPage: Boolean) : PagedListDataResult<Any, String>
    /**
     * Unlike the other paging methods, this one takes no category, no ads LiveData and no
     * isFullPage flag, and it adds an isLoadMore holder. Its limit comes first, whereas
     * getListTagHitData takes its limit last.
     */
    fun getListTagHit(limit: Int, homeRepository: HomeRepository, baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>, thread: RxThread, listSort: ArrayList<Any>,
        resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>, isLoadData: MutableLiveData<Boolean>,
         isLoadMore: MutableLiveData<Boolean>) : PagedListDataResult<Any, String>
}
