/*
 * Loads one page of a tag's topics and, with the first page only, the tag's own block. That block
 * is posted to resultGetTagModel and _isFollowing, and a movie box built from its extended part
 * heads the first page. Three streams are zipped: the topic request, the visits stored on the
 * device, and the movie-box slot. The next_page_tag of each answer becomes the key of the next
 * page.
 */
package com.jalnovan.android.app.new_code.data.tag_paging

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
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
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * The topics with the tag [tagName], paged by each answer's next_page_tag, visited topics marked.
 * The first page also brings the tag's block into [resultGetTagModel] and whether the member
 * follows it into [_isFollowing], and opens with the movie box of a movie or series tag.
 */
class TagListByTagNameDataSource(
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
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>
) : NewTopicPageSource(baseNetworkState, baseInitialLoad) {

    /**
     * On later pages the movie-box slot is an empty list, so the three-way zip still gets an item
     * there and the box appears only at the top of the first page.
     */
    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> {
        // The tag's own block (title, counts, whether the member follows it) comes with the first page.
        val movieBox: Observable<List<Any>> = if (!isFirst) Observable.just(emptyList()) else
            newTagRepository.getTagData(tagName, accountManager.isLoggedIn())
                .subscribeOn(schedulers.io())
                .doOnNext { tag ->
                    resultGetTagModel.postValue(tag)
                    // A missing data block counts as not followed. Both posts run before the map
                    // below, so they happen even when the tag has no extended block. If the tag
                    // request fails, nothing is posted and onErrorReturnItem hands the zip an
                    // empty box, so the topics still load.
                    _isFollowing.postValue(tagName to (tag.data?.isFollowing ?: false))
                }
                .map { tag -> listOfNotNull<Any>(tag.data?.extended?.let { mapper.mapTagMovie(it, tagName) }) }
                .onErrorReturnItem(emptyList())
        // The box rows come first, then the topic rows. Example: a first page with an extended
        // block, three topics and no next_page_tag gives the movie box, three topic rows, then the
        // end row. With no topics it gives the movie box and then the no-content row, because the
        // empty check sees only the topic rows.
        return Observable.zip(
            newTagRepository.getTagListTopic(tagName, key, null).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            movieBox,
            Function3 { data, visits: List<VisitedEntity>, box: List<Any> ->
                Page(box + mapper.mapTagTopicPage(data.data, visits, isFirst, data.nextPageTag != null), data.nextPageTag)
            }
        )
    }
}
