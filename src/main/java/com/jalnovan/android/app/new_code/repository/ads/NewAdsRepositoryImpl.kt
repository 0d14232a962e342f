/*
 * Fetches ads for a room, code and device from the URL that BaseConfig gives, and maps each
 * emitted result through the identity mapper, so the model arrives unchanged.
 */
package com.jalnovan.android.app.new_code.repository.ads

import com.jalnovan.android.app.new_code.api.ApiService
import com.jalnovan.android.app.new_code.base.BaseConfig
import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import io.reactivex.Observable

class NewAdsRepositoryImpl(private val apiService: ApiService) : NewAdsRepository {

    override fun getAdsData(roomName: String, code: String, device: String): Observable<ResultAdsModel> =
        apiService.getAds(BaseConfig.getAdsUrl(), roomName, code, device).map(AdsIdentityMapper)
}
