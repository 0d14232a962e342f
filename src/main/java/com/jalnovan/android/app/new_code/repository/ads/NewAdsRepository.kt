package com.jalnovan.android.app.new_code.repository.ads

import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import io.reactivex.Observable

/**
 * The ad slots of a room's page.
 */
interface NewAdsRepository {
    fun getAdsData(roomName: String, code: String, device: String): Observable<ResultAdsModel>
}
