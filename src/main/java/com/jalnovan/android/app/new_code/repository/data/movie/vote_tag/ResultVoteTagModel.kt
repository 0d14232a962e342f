package com.jalnovan.android.app.new_code.repository.data.movie.vote_tag

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.tag.get_tag.ResultExtendedDataModel

/**
 * The movie box after the member voted.
 */
data class ResultVoteTagModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: ResultExtendedDataModel? = null
)
