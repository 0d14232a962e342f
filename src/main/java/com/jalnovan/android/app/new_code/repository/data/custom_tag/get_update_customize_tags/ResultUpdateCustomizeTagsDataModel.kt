package com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel

/**
 * The member's customised tags after an update: the tag just customised (newTags) and the ones
 * customised before (updatedTags).
 */
data class ResultUpdateCustomizeTagsDataModel(
    @SerializedName("new_tags")
    val newTags: List<ResultCustomizeTagsDataModel>? = null,
    @SerializedName("updated_tags")
    val updatedTags: List<ResultCustomizeTagsDataModel>? = null
)
