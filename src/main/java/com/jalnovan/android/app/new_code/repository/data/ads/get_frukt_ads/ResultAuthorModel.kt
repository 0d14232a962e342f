/*
 * Holds the advertiser part of a native ad, filled by Gson from JSON. It is parcelled inside
 * ResultAllTopicModel, which writes a presence flag before calling this class's writeToParcel.
 */
package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The advertiser of a native ad: name, icon, icon label and highlighted tags. */
data class ResultAuthorModel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("icon_url")
    val iconUrl: String?,
    @SerializedName("icon_label")
    val iconLabel: String?,
    @SerializedName("highlight_tags")
    val highlightTags: List<String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(iconLabel)
        // writeStringList stores the list length first, or -1 for null. createStringArrayList
        // reads that length back and gives null for a null list.
        parcel.writeStringList(highlightTags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultAuthorModel> {
            // Reads the four values in the same order writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): ResultAuthorModel = ResultAuthorModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int): Array<ResultAuthorModel?> = arrayOfNulls(size)
        }
    }
}
