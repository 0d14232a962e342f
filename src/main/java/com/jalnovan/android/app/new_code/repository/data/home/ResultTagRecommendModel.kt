/*
 * Gson maps a success flag and a list of recommended tags, with no next-page key.
 */
package com.jalnovan.android.app.new_code.repository.data.home

import com.google.gson.annotations.SerializedName

/**
 * Tags recommended to the member.
 */
data class ResultTagRecommendModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultTagRecommendDataModel>? = null
) {
    /**
     * One recommended tag: its title and its string id.
     */
    data class ResultTagRecommendDataModel(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("tag_id")
        val tagId: String? = null
    )
}
