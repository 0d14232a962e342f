/*
 * Reads search results as a non-null topic list and a total count declared with a default of 0.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.SearchResultTopicEntity
data class SearchResultData(
    @SerializedName("topics")
    val topics: List<SearchResultTopicEntity>,
    @SerializedName("total")
    val total: Int = 0
)
