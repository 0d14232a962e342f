package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.PromoteTagEntity

/**
 * The promoted tags of a room.
 */
data class ResultPromoteTagModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<PromoteTagEntity>? = null
)
