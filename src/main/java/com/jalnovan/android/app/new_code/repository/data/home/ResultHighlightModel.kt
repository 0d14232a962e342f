package com.jalnovan.android.app.new_code.repository.data.home

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.uimodel.Highlight

/**
 * The highlight box of the home page.
 */
data class ResultHighlightModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<Highlight.HighlightItem>? = null
)
