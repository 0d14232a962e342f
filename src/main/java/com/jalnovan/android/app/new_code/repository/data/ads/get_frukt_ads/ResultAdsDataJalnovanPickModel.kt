package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

/** The native ad card of the pick list: the same shape as [ResultAllTopicModel]. */
typealias ResultAdsDataJalnovanPickModel = ResultAllTopicModel
