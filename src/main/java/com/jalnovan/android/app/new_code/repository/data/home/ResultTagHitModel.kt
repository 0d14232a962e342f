/*
 * Gson maps a page of hot tags from the response, with the next-page key and the ranking time.
 */
package com.jalnovan.android.app.new_code.repository.data.home

import com.google.gson.annotations.SerializedName

/**
 * Hot tags.
 */
data class ResultTagHitModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultTagHitDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null,
    @SerializedName("ranking_time")
    val rankingTime: String? = null
) {
    /**
     * One hot tag: its title and its id, with the id kept as a string.
     */
    data class ResultTagHitDataModel(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("tag_id")
        val tagId: String? = null
    )
}
