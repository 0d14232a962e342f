package com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags

import com.google.gson.annotations.SerializedName

/**
 * A tag the member hides or highlights in a room (customType "hide" / "highlight").
 */
data class ResultCustomizeTagsDataModel(
    @SerializedName("tag_name")
    val tagName: String? = null,
    @SerializedName("custom_type")
    var customType: String? = null
)
