/*
 * Declares the contract for fetching forum data. Single-shot calls return an RxJava Observable
 * that carries one result model for a room or section. Paged calls return a PagedListDataResult
 * and receive MutableLiveData holders for network state and initial-load state. The paged calls
 * also get a ForumRepository and other repositories as arguments, so their collaborators arrive
 * with each call rather than being fixed. Omitted limits fall back to integer resources read
 * through ResourceUtils.
 */
package com.jalnovan.android.app.new_code.repository.forum_service

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.auth_service.NewOAuthRepository
import com.jalnovan.android.app.new_code.repository.ads.NewAdsRepository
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
import com.jalnovan.androidx.util.ResourceUtils
import io.reactivex.Observable

/**
 * Kotlin forbids an overriding function from redeclaring default argument values. The
 * resource-backed defaults here therefore hold for every implementation, and they are evaluated
 * anew at each call that leaves them out.
 */
interface ForumRepository {
    /**
     * A call with only a room name and nextId resolves to this overload, not the one taking a
     * type. Kotlin prefers the candidate that needs no default arguments filled in.
     */
    fun getRoomTopicData(roomName : String, nextId : String?): Observable<ResultRoomTopicModel>
    /**
     * The default limit comes from the same resource that getRoomTopicType5 uses for its limit.
     */
    fun getRoomClubTopic(clubId: Int, limit: Int = ResourceUtils.getInteger(R.integer.default_api_topic_type_5_limit)): Observable<ResultRoomClubTopicModel>

    /**
     * This overload also receives a MutableLiveData for the ads result. The next overload takes
     * the same parameters without it.
     */
    fun getRoomTopicByRoomName(roomName: String, nextId: String?, forumRepository: ForumRepository
                               , newAdsRepository : NewAdsRepository, resultAdsModel: MutableLiveData<ResultAdsModel>
                               , baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>
    ): PagedListDataResult<Any, String>

    /**
     * There is no ads LiveData here, so an implementation has no holder in this signature to which
     * it could post an ads result.
     */
    fun getRoomTopicByRoomName(roomName: String, nextId: String?, forumRepository: ForumRepository
                               , newAdsRepository : NewAdsRepository, baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>
    ): PagedListDataResult<Any, String>

    /**
     * Unlike the two overloads above, this takes the ads result as a plain nullable value instead
     * of a LiveData. It also adds a LiveData for customize tags, a nullable type, and the auth and
     * custom-tag repositories.
     */
    fun getOnlyRoomTopicByRoomName(roomName: String, nextId: String?, forumRepository: ForumRepository
                                   , baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>
                                   , resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>, resultAdsModel : ResultAdsModel?
                                   , type: Int?, newOAuthRepository: NewOAuthRepository, customFilterTagRepository : CustomFilterTagRepository): PagedListDataResult<Any, String>

    /**
     * The parameter list matches getOnlyRoomTopicByRoomName except that it has no type argument.
     */
    fun getFavoriteTopic(roomName: String, nextId: String?, forumRepository: ForumRepository
                         , baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>
                         , resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>, resultAdsModel : ResultAdsModel?, newOAuthRepository: NewOAuthRepository, customFilterTagRepository : CustomFilterTagRepository): PagedListDataResult<Any, String>

    fun getJalnovanPickData(roomName: String): Observable<ResultJalnovanPickModel>
    /**
     * When limit is omitted, it is read from its own announce-specific integer resource.
     */
    fun getAnnounceData(roomName: String, limit: Int = ResourceUtils.getInteger(R.integer.default_announce_api_limit)): Observable<ResultAnnounceModel>
    fun getPromoteBoxData(roomName: String): Observable<ResultPromoteBoxModel>
    fun getPromoteTagData(roomName: String): Observable<ResultPromoteTagModel>
    /**
     * The three promote schedule calls take no room name and all return the same result model
     * type.
     */
    fun getPromoteDramaData(): Observable<ResultPromoteScheduleModel>
    fun getPromoteKoreanData(): Observable<ResultPromoteScheduleModel>
    fun getPromoteMovieData(): Observable<ResultPromoteScheduleModel>
    fun getFavoriteTopicData(roomName: String, nextId: String?): Observable<ResultFavoriteTopicModel>
    fun getKoreaWeatherData(): Observable<ResultKoreaWeatherModel>
    /**
     * Because type defaults to null, a caller reaches this overload only by passing type
     * explicitly, even when passing null.
     */
    fun getRoomTopicData(roomName: String, nextId: String?, type: Int? = null): Observable<ResultRoomTopicModel>
    /**
     * Both limit and topic_type fall back to separate integer resources when they are omitted.
     */
    fun getRoomTopicType5(roomName: String, limit: Int = ResourceUtils.getInteger(R.integer.default_api_topic_type_5_limit), topic_type: Int = ResourceUtils.getInteger(R.integer.default_topic_type_5)): Observable<ResultRoomTopicType5Model>
    /**
     * The trend call and the recommend call share the same default limit resource.
     */
    fun getRoomTopicTrendData(roomName: String, limit: Int = ResourceUtils.getInteger(R.integer.default_api_limit)): Observable<ResultRoomTopicTrendModel>
    fun getRoomTopicRecommendData(roomName: String, limit: Int = ResourceUtils.getInteger(R.integer.default_api_limit)): Observable<ResultRoomTopicRecommendModel>
}
