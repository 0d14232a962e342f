/*
 * Reads the allowed flag into isAllowed, the only field here.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

data class ImagePermissionData(
    @SerializedName("allowed")
    val isAllowed: Boolean
)
