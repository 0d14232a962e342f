package com.jalnovan.android.app.new_code.repository.data.tag.get_tag

import com.google.gson.annotations.SerializedName

/**
 * A tag page: how many topics the tag has (image) and how many follow it (tags).
 */
data class ResultGetTagDataModel(
    @SerializedName("topic_count")
    val image: Int = 0,
    @SerializedName("follow_count")
    val tags: Int = 0,
    @SerializedName("is_following")
    val isFollowing: Boolean = false,
    @SerializedName("extended")
    val extended: ResultExtendedDataModel? = null,
    @SerializedName("title")
    val title: String? = null
)
