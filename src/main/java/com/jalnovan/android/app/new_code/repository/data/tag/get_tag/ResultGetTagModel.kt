/*
 * Tag page reply: a success flag plus a nullable ResultGetTagDataModel that holds the tag's counts
 * and box.
 */
package com.jalnovan.android.app.new_code.repository.data.tag.get_tag

import com.google.gson.annotations.SerializedName

data class ResultGetTagModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: ResultGetTagDataModel? = null
)
