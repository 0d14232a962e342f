package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.PromoteScheduleEntity

/**
 * The schedule box of a room.
 */
data class ResultPromoteScheduleModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<PromoteScheduleEntity>? = null,
    @SerializedName("type")
    val type: String? = null
)
