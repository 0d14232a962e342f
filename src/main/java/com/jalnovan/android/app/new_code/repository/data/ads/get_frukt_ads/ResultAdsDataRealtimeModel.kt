package com.jalnovan.android.app.new_code.repository.data.ads.get_frukt_ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A native ad card: its advertiser, texts, picture and the picture's ratio.
 */
data class ResultAdsDataRealtimeModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("author")
    val author: ResultAuthorModel?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("tag_call")
    val tagCall: String?,
    @SerializedName("ratio_image")
    val ratioImage: String?,
    @SerializedName("ratio_aspect")
    val ratioAspect: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        if (author != null) {
            parcel.writeInt(1)
            author.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(logo)
        parcel.writeString(tagCall)
        parcel.writeString(ratioImage)
        parcel.writeString(ratioAspect)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultAdsDataRealtimeModel> {
            override fun createFromParcel(parcel: Parcel): ResultAdsDataRealtimeModel = ResultAdsDataRealtimeModel(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) ResultAuthorModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<ResultAdsDataRealtimeModel?> = arrayOfNulls(size)
        }
    }
}
