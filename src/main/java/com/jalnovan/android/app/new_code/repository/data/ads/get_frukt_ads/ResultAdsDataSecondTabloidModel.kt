package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

/** The banner ad of the second tabloid: the same shape as [ResultAdsDataBannerModel]. */
typealias ResultAdsDataSecondTabloidModel = ResultAdsDataBannerModel
