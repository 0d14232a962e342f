package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

/** The banner ad of the billboard: the same shape as [ResultAdsDataBannerModel]. */
typealias ResultAdsDataBillboardModel = ResultAdsDataBannerModel
