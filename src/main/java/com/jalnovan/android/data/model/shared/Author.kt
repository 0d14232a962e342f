package com.jalnovan.android.data.model.shared

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A member as the author of a topic, comment or message.
 */
@Parcelize
data class Author(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatarUrl: String?,
    @SerializedName("badges")
    val badges: List<String>?
) : Parcelable {
    fun a(): String? = id

    fun b(): String? = name
}
