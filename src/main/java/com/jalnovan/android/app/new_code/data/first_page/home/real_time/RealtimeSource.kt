/*
 * Loads the real-time topic list page by page, pairing each repository answer with the visited
 * topics from VisitedDao and mapping both to rows. The first answer's rankingTime is stored and
 * sent with every later request, so later pages continue the ranking the first page came from. An
 * empty ResultAnnounceModel is always passed, so this list shows no announcements. Only the first
 * page carries the category and ads.
 */
package com.jalnovan.android.app.new_code.data.first_page.home.real_time

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.forum_service.home.ResultJalnovanHitzModel
import com.jalnovan.android.app.new_code.repository.home.HomeRepository
import com.jalnovan.android.app.new_code.ui.listener.LoadMoreClickInterface
import com.jalnovan.android.data.model.entity.VisitedEntity
import com.jalnovan.android.data.source.room.VisitedDao
import com.jalnovan.android.domain.rx.RxSchedulers
import com.jalnovan.android.domain.rx.RxThread
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The topics by latest activity, paged by each answer's next_page_tag. The ranking time of the
 * first answer goes with every later page, so the pages come from one ranking. The first page
 * carries the [category] heading and the ads; a next page loads when the screen asks for more.
 */
class RealtimeSource(
    private val homeRepository: HomeRepository,
    private val resultAdsModel: MutableLiveData<ResultAdsModel>,
    private val visitedDao: VisitedDao,
    private val schedulers: RxSchedulers,
    private val mapper: NewFirstPageItemMapperImpl,
    private val thread: RxThread,
    private val category: String,
    baseNetworkState: MutableLiveData<NetworkState>,
    baseInitialLoad: MutableLiveData<NetworkState>,
    baseLoadMoreClickInterface: MutableLiveData<LoadMoreClickInterface>
) : NewTopicPageSource(baseNetworkState, baseInitialLoad, baseLoadMoreClickInterface) {

    @Volatile
    private var rankingTime: String? = null

    /**
     * The first page sends null as the ranking time even when one is stored, so a refresh starts a
     * new ranking and then stores its value. Later pages send the stored value, and if the first
     * answer had no rankingTime they send null too.
     */
    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> =
        Observable.zip(
            homeRepository.getRealtime(size, key, if (isFirst) null else rankingTime).subscribeOn(schedulers.io()),
            Observable.fromCallable { visitedDao.findAll() }.subscribeOn(schedulers.io()),
            BiFunction { data, visits: List<VisitedEntity> ->
                if (isFirst) rankingTime = data.rankingTime
                // The answer's rankingTime also goes to the mapper inside ResultJalnovanHitzModel.
                // nextPageTag serves both as the more-pages flag and as the next key.
                Page(
                    mapper.mapJalnovanHitz(
                        if (isFirst) category else "",
                        if (isFirst) resultAdsModel.value else null,
                        ResultAnnounceModel(),
                        ResultJalnovanHitzModel(data.isSuccess, data.data, data.nextPageTag, data.rankingTime),
                        visits, data.nextPageTag != null, isFirst
                    ),
                    data.nextPageTag
                )
            }
        )
}
