package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
/**
 * A special event shown once in a dialog at start: its picture, texts and link. `id` is stored so
 * the same event is not shown again.
 */
@Parcelize
data class SpecialEventDialogData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("link")
    val link: String?
) : Parcelable
