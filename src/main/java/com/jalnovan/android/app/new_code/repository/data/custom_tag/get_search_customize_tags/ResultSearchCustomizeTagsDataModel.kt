package com.jalnovan.android.app.new_code.repository.data.custom_tag.get_search_customize_tags

import com.google.gson.annotations.SerializedName

/**
 * A tag found while searching tags to hide or highlight.
 */
data class ResultSearchCustomizeTagsDataModel(
    @SerializedName("tag_name")
    val tagName: String? = null,
    @SerializedName("tag_type")
    var tagType: String? = null
)
