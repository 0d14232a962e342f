/*
 * Response of a tag search for customising: a success flag and the matching tags with their tag
 * types.
 */
package com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags

import com.google.gson.annotations.SerializedName

data class ResultSearchCustomizeTagsModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultSearchCustomizeTagsDataModel>? = null
)
