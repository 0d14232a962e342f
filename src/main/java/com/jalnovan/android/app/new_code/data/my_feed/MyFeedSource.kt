package com.jalnovan.android.app.new_code.data.my_feed

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag.ResultGetMyFollowTagDataModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The topics with the tags the member follows, [limit] a page, paged by each answer's
 * next_page_tag; a topic already listed is not listed again. The first page starts with the
 * sections the screen collected ([listSort]: announcements, recommended and most used tags) and
 * carries the [category] heading. A guest follows no tags: the list is empty and nothing is sent. As a box
 * of the first page (not [isFullPage]) a next page loads when the screen asks for more. [isLoadData] turns true
 * once a page has come.
 */
class MyFeedSource(
    private val limit: Int,
    private val homeRepository: HomeRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val category: String,
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>,
    private val accountManager: AccountManager,
    private val listSort: ArrayList<Any>?,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val resultGetMyFollowTagDataModel: MutableLiveData<List<ResultGetMyFollowTagDataModel>>,
    baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
    private val isLoadData: MutableLiveData<Boolean>,
    private val isFullPage: Boolean
) : NewTopicPageSource(baseNetworkState, baseInitialLoad, if (isFullPage) null else baseLoadMoreClickInterface) {

    /** The topics listed so far. */
    private val shown = ArrayList<Any>()

    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> {
        if (!accountManager.isLoggedIn()) {
            isLoadData.postValue(true)
            return Observable.just(Page(emptyList(), null))
        }
        if (isFirst) shown.clear()
        return Observable.zip(
            homeRepository.getListMyFeedData(key, null, limit).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction { data, visits: List<VisitedEntity> ->
                val next = data.nextPageTag
                // The first page starts with the sections the screen collected (listSort).
                val sections = if (isFirst) {
                    mapper.mapMyFeedSections(listSort.orEmpty(), resultGetMyFollowTagDataModel.value)
                } else emptyList()
                val items = sections + mapper.mapMyFeed(
                    data, visits, next != null, limit, category, shown, resultAdsModel.value,
                    emptyList(), isFirst, true, isFirst
                )
                isLoadData.postValue(true)
                Page(items, next)
            }
        )
    }
}
