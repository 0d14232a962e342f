/*
 * Declares the one call that turns the home tab's three fetched results into a paged list. Each of
 * the three results may be null. The caller also passes the LiveData objects that receive the
 * network state and the first-load state, together with an RxThread.
 */
package com.jalnovan.android.app.new_code.repository.first_page.home

import androidx.lifecycle.MutableLiveData
import com.jalnovan.android.app.new_code.model.NetworkState
import com.jalnovan.android.app.new_code.model.PagedListDataResult
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import com.jalnovan.android.app.new_code.repository.data.announce.ResultAnnounceModel
import com.jalnovan.android.app.new_code.repository.data.home.ResultHighlightModel
import com.jalnovan.android.domain.rx.RxThread

/**
 * The first page's home tab as one paged list built from the ads, announcement and highlight results.
 */
interface TabFirstPageHomeRepository {
    /**
     * Items in the returned list are typed Any, so the list can mix entries of different classes;
     * page keys are strings.
     */
    fun generateTabFirstPageHome(
            resultAdsModel: ResultAdsModel?,
            resultAnnounceModel: ResultAnnounceModel?,
            resultHighlightModel: ResultHighlightModel?,
            baseNetworkState: MutableLiveData<NetworkState>,
            baseInitialLoad: MutableLiveData<NetworkState>,
            thread: RxThread
            ): PagedListDataResult<Any, String>
}
