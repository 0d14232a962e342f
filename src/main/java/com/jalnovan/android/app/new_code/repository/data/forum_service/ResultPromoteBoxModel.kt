package com.jalnovan.android.app.new_code.repository.data.forum_service

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.PromoteBoxEntity

/**
 * The promote box of a room.
 */
data class ResultPromoteBoxModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: PromoteBoxEntity? = null
)
