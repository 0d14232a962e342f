package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

/** The native ad card of the realtime list: the same shape as [ResultAllTopicModel]. */
typealias ResultAdsDataRealtimeModel = ResultAllTopicModel
