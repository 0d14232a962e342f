/*
 * One page of a tag's topics. The next_page_tag string is read into nextPageTag and is null when
 * the key is missing.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.tag_topic

import com.google.gson.annotations.SerializedName

data class ResultTagForumModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultTagForumDataModel>? = null,
    @SerializedName("next_page_tag")
    val nextPageTag: String? = null
)
