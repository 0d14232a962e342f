/*
 * Reply with a success flag, which defaults to false, and an optional message.
 */
package com.jalnovan.android.app.new_code.repository.data.topic.send_select_best_answer

import com.google.gson.annotations.SerializedName

data class ResultSendSelectBestAnswerModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("message")
    val message: String? = null
)
