/*
 * NewTopicRepositoryImpl builds this from the favourite call's result and message; success
 * defaults to false.
 */
package com.jalnovan.android.app.new_code.repository.data.topic.add_favorite_topic

import com.google.gson.annotations.SerializedName

data class ResultAddFavoriteTopicModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null
)
