/*
 * Response of a customise-tags update: a success flag, the server message, and the new and earlier
 * customised tags as lists of ResultCustomizeTagsDataModel.
 */
package com.jalnovan.android.app.new_code.repository.data.custom_tag.get_update_customize_tags

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags.ResultCustomizeTagsDataModel

data class ResultUpdateCustomizeTagsModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: ResultUpdateCustomizeTagsDataModel? = null
)
