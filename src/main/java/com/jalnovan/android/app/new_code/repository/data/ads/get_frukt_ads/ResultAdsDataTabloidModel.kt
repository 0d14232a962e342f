package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A banner ad: its HTML or URL (content), its width and its kind.
 */
data class ResultAdsDataTabloidModel(
    @SerializedName("content")
    val content: String?,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("type")
    val type: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultAdsDataTabloidModel> {
            override fun createFromParcel(parcel: Parcel): ResultAdsDataTabloidModel =
                ResultAdsDataTabloidModel(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<ResultAdsDataTabloidModel?> = arrayOfNulls(size)
        }
    }
}
