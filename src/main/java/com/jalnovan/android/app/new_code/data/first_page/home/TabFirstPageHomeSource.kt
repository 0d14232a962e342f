/*
 * Serves a paged list of exactly one page. The mapper builds it from the ads, announcement and
 * highlight models given to the constructor. Its next key is null, so the paging library never
 * asks for a later page. No load-more holder is passed to the base, so NewTopicPageSource reports
 * this page's states the same way it does for any other list.
 */
package com.jalnovan.android.app.new_code.data.first_page.home

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.data.NewTopicPageSource
import com.jalnovan.android.app.new_code.mapper.NewFirstPageItemMapperImpl
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.data.source.room.VisitedDao
import io.reactivex.Observable

/**
 * The top of the home tab, built from the ads, announcements and highlight the screen already
 * holds: one page, nothing asked of the server.
 */
class TabFirstPageHomeSource(
    private val adsData: ResultAdsModel?,
    private val resultAnnounceModel: ResultAnnounceModel?,
    private val resultHighlightModel: ResultHighlightModel?,
    private val mapper: NewFirstPageItemMapperImpl,
    private val visitedDao: VisitedDao,
    networkState: MutableLiveData<NetworkState>,
    stateLoad: MutableLiveData<NetworkState>
) : NewTopicPageSource(networkState, stateLoad) {

    /**
     * The mapper runs on subscribe, on whatever thread subscribes, because no scheduler is set.
     * key, isFirst and size are ignored, and the null next marks this as the last page.
     */
    override fun loadPage(key: String?, isFirst: Boolean, size: Int): Observable<Page> =
        Observable.fromCallable { Page(mapper.mapTabFirstPageHome(adsData, resultAnnounceModel, resultHighlightModel), null) }
}
