package com.jalnovan.android.app.new_code.repository.data.announce

import com.google.gson.annotations.SerializedName

/**
 * An announcement of a room.
 */
data class ResultDataModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("url")
    val url: String? = null
)
