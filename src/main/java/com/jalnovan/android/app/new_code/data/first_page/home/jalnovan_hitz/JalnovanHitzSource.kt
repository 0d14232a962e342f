/*
 * Each page zips the repository's Hitz answer with the full visited list, and both run on the io
 * scheduler. The mapper then turns the pair into rows. The next_page_tag becomes the page's next
 * key, and a null tag ends the list. The load-more holder is passed to the base only when
 * isFullPage is false. A full page therefore loads later pages as the list scrolls, while the box
 * on the first page waits for onLoadMoreClick.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.jalnovan_hitz

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The most read and answered topics, paged by each answer's next_page_tag, visited topics marked.
 * The first page carries the announcements, the [category] heading and the ads; as a box of the
 * first page (not [isFullPage]) a next page loads when the screen asks for more.
 */
class JalnovanHitzSource(
    private val homeRepository: HomeRepository,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val category: String,
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>,
    baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val resultAnnounceModel: MutableLiveData<ResultAnnounceModel>,
    private val isFullPage: Boolean
) : NewTopicPageSource(baseNetworkState, baseInitialLoad, if (isFullPage) null else baseLoadMoreClickInterface) {

    /**
     * zip emits only when both sources have a value, and an error from either one fails the whole
     * page. NewTopicPageSource then posts the error state and keeps the load for retry.
     * visitedDao.findAll is read again for each page, so topics visited since the previous page
     * are marked.
     */
    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> =
        Observable.zip(
            homeRepository.getJalnovanHitz(size, key).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction { data, visits: List<VisitedEntity> ->
                val next = data.nextPageTag
                // Only the first page carries the category heading, the ads held in the LiveData
                // at that moment, and the announcement, which falls back to an empty
                // ResultAnnounceModel when none is held. Later pages pass an empty heading, no ads
                // and an empty announcement. next != null tells the mapper whether more pages
                // follow.
                Page(
                    mapper.mapJalnovanHitz(
                        if (isFirst) category else "",
                        if (isFirst) resultAdsModel.value else null,
                        if (isFirst) resultAnnounceModel.value ?: ResultAnnounceModel() else ResultAnnounceModel(),
                        data, visits, next != null, isFirst
                    ),
                    next
                )
            }
        )
}
