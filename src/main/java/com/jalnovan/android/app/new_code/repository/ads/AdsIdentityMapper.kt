/*
 * Returns each ResultAdsModel unchanged, so it can be passed to an RxJava map wherever a Function
 * is expected.
 */
package com.jalnovan.android.app.new_code.repository.ads

import com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads.ResultAdsModel
import io.reactivex.functions.Function

object AdsIdentityMapper : Function<ResultAdsModel, ResultAdsModel> {
    fun identity(model: ResultAdsModel) = model
    override fun apply(t: ResultAdsModel): ResultAdsModel = identity(t)
}
