package com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag

import com.google.gson.annotations.SerializedName

/**
 * A tag the member follows.
 */
data class ResultGetMyFollowTagDataModel(
    @SerializedName("tag_id")
    val tagId: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("slug")
    val slug: String? = null
)
