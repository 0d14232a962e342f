/*
 * Reads the nullable reply_no the server returns for a posted reply.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class InsertReplyData(
    @SerializedName("reply_no")
    val replyNo: String?
)
