/*
 * Holds the data of a weather and exchange-rate box, with its cities in the nested model; buy and
 * sell default to rate and changeRate when not passed.
 */
package com.jalnovan.android.data.uimodel

/**
 * The Korea room's weather and exchange-rate box.
 */
data class ForumKoreaWeather(
    val title: String?,
    val rate: String?,
    val changeRate: String?,
    val nasdaq: List<ResultKoreaWeatherDataModel>?,
    val headerId: Long = -1,
    val buy: String? = rate,
    val sell: String? = changeRate,
    val dateFormat: String? = null
) {
    /**
     * Reads the same list as nasdaq, so it is null whenever nasdaq is.
     */
    val weatherList: List<ResultKoreaWeatherDataModel>? get() = nasdaq

    /**
     * One city's forecast card; every field may be null.
     */
    data class ResultKoreaWeatherDataModel(
        val city: String?,
        val longDateFormat: String?,
        val degree: String?,
        val weatherDescription: String?,
        val weatherIcon: String?,
        val backgroundImage: String?
    )
}
