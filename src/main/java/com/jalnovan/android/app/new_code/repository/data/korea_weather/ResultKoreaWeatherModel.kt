package com.jalnovan.android.app.new_code.repository.data.korea_weather

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.uimodel.ForumKoreaWeather

/**
 * The Korea room box: weather of the cities and the won exchange rate.
 */
data class ResultKoreaWeatherModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("rate_info")
    val rateInfo: RateInfo? = null,
    @SerializedName("weathers")
    val weathers: List<ForumKoreaWeather.ResultKoreaWeatherDataModel>? = null
) {
    data class RateInfo(
        @SerializedName("rate")
        val rate: String? = null,
        @SerializedName("change_rate")
        val changeRate: String? = null
    )
}
