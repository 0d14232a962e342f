/*
 * Reads a reply holding one nullable id string under the key id.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class MemberIdData2(
    @SerializedName("id")
    val id: String?
)
