package com.jalnovan.android.data.model.shared

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A member found by name, e.g. as a recipient of a private message. */
@Parcelize
data class Member(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatarUrl: String?
) : Parcelable
