/*
 * Tag page data comes in two forms: Observable calls that each emit one reply, and builders that
 * return a PagedListDataResult while writing their side results into LiveData holders that the
 * caller owns. The paged builders take either the holders for follow state, token check, trend,
 * ads, announcement and tag data, or the custom-tag holder together with the OAuth and custom
 * filter repositories. A caller must therefore observe those holders to see more than the list
 * itself.
 */
package com.jalnovan.android.app.new_code.repository.tag

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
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
import io.reactivex.Observable

/**
 * A tag's page: its data and trend, its topics (plain pages and paged lists with ads, announcements
 * and the member's filters), its favourite topics, and the tags the member follows.
 */
interface NewTagRepository {
    /**
     * The caller supplies isTokenValid together with the tag name, so this call takes the token
     * state as an input.
     */
    fun getTagData(tagName: String, isTokenValid: Boolean): Observable<ResultGetTagModel>

    fun getTagTopicTrend(tagName: String): Observable<ResultTagTopicTrendModel>

    /**
     * Both nextId and type are nullable, and the reply is a single ResultTagForumModel page.
     */
    fun getTagListTopic(tagName: String, nextId: String?, type: Int?): Observable<ResultTagForumModel>

    /**
     * Returns the paged list and takes eight LiveData holders. _isFollowing carries a nullable
     * string paired with the follow flag, and baseNetworkState and baseInitialLoad carry
     * NetworkState values.
     */
    fun getTagListByTagName(tagName: String, nextId: String?,
            _isFollowing: MutableLiveData<Pair<String?, Boolean>>,
            resultVerifyTokenModel: MutableLiveData<ResultVerifyTokenModel>,
            resultTagTopicTrendModel: MutableLiveData<ResultTagTopicTrendModel>,
            resultAdsModel: MutableLiveData<ResultAdsModel>,
            resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
            resultGetTagModel: MutableLiveData<ResultGetTagModel>,
            baseNetworkState: MutableLiveData<NetworkState>,
            baseInitialLoad: MutableLiveData<NetworkState>): PagedListDataResult<Any, String>

    /**
     * Takes the same parameters and returns the same type as getTagListByTagName, so a caller can
     * switch between the two without other changes.
     */
    fun getTagListByTagName2(tagName: String, nextId: String?,
            _isFollowing: MutableLiveData<Pair<String?, Boolean>>,
            resultVerifyTokenModel: MutableLiveData<ResultVerifyTokenModel>,
            resultTagTopicTrendModel: MutableLiveData<ResultTagTopicTrendModel>,
            resultAdsModel: MutableLiveData<ResultAdsModel>,
            resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
            resultGetTagModel: MutableLiveData<ResultGetTagModel>,
            baseNetworkState: MutableLiveData<NetworkState>,
            baseInitialLoad: MutableLiveData<NetworkState>): PagedListDataResult<Any, String>

    /**
     * Unlike the two builders above, ads come in here as a plain nullable ResultAdsModel, and only
     * the custom-tag reply goes to a LiveData holder. NewOAuthRepository and
     * CustomFilterTagRepository are passed in on each call, and type is nullable.
     */
    fun getOnlyTagListByTagName(tagName: String, nextId: String?,
            baseNetworkState: MutableLiveData<NetworkState>, baseInitialLoad: MutableLiveData<NetworkState>,
            resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>, resultAdsModel: ResultAdsModel?, type: Int?,
            newOAuthRepository: NewOAuthRepository, customFilterTagRepository: CustomFilterTagRepository)
            : PagedListDataResult<Any, String>

    /**
     * Takes the same inputs as getOnlyTagListByTagName except type and returns a paged list of
     * favourite topics.
     */
    fun getFavoriteTopic(tagName: String, nextId: String?,
            baseNetworkState: MutableLiveData<NetworkState>,
            baseInitialLoad: MutableLiveData<NetworkState>,
            resultCustomizeTagsModel: MutableLiveData<ResultCustomizeTagsModel>,
            resultAdsModel: ResultAdsModel?,
            newOAuthRepository: NewOAuthRepository,
            customFilterTagRepository: CustomFilterTagRepository): PagedListDataResult<Any, String>

    /**
     * Single-reply form of the favourite topics, taking only the tag name and nextId.
     */
    fun getFavoriteTopicData(tagName: String, nextId: String?): Observable<ResultFavoriteTopicModel>

    /**
     * limit is an Int here, unlike the string limit of SearchRepository.getQuery.
     */
    fun getMyFollowTag(limit: Int): Observable<ResultGetMyFollowTagModel>
}
