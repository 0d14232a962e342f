package com.jalnovan.android.app.new_code.repository.data.app_config

import com.google.gson.annotations.SerializedName

/**
 * A room of the config: its id, name and the order of its page sections.
 */
data class ResultAppConfigDataForumItemModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sort")
    val sort: ArrayList<String>? = null
)
