/*
 * Followed-tags reply: the list of tags, which is null when absent, and total, which defaults to
 * 0.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.get_my_follow_tag

import com.google.gson.annotations.SerializedName

data class ResultGetMyFollowTagModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultGetMyFollowTagDataModel>? = null,
    @SerializedName("total")
    val total: Int = 0
)
