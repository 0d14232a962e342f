/*
 * Suggestions reply: a success flag and a nullable list of ResultSearchDataModelData items.
 */
package com.jalnovan.android.app.new_code.repository.data.search_service.search

import com.google.gson.annotations.SerializedName

data class ResultSearchDataModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultSearchDataModelData>? = null
)
