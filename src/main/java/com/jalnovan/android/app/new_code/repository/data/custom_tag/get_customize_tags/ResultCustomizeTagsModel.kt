/*
 * Carries the member's hidden and highlighted tags of a room. Gson fills it from JSON, and its
 * hand-written parcel layout lets it pass between Android components.
 */
package com.jalnovan.android.app.new_code.repository.data.custom_tag.get_customize_tags

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * The tags the member hides or highlights in a room.
 */
data class ResultCustomizeTagsModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("data")
    val data: List<ResultCustomizeTagsDataModel>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSuccess) 1 else 0)
        // The list is written as a count, then tagName and customType for each item. A null list
        // is written as -1, so an empty list (0) and a null list stay distinct.
        if (data != null) {
            parcel.writeInt(data.size)
            data.forEach {
                parcel.writeString(it.tagName)
                parcel.writeString(it.customType)
            }
        } else {
            parcel.writeInt(-1)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultCustomizeTagsModel> {
            override fun createFromParcel(parcel: Parcel): ResultCustomizeTagsModel {
                val success = parcel.readInt() != 0
                val size = parcel.readInt()
                // A negative size rebuilds null. Otherwise each item reads its two strings in the
                // order they were written.
                val data = if (size < 0) null else List(size) {
                    ResultCustomizeTagsDataModel(parcel.readString(), parcel.readString())
                }
                return ResultCustomizeTagsModel(success, data)
            }

            override fun newArray(size: Int): Array<ResultCustomizeTagsModel?> = arrayOfNulls(size)
        }
    }
}
