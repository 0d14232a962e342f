/*
 * Parcelable, so it can travel in a Bundle; emotion reads through EmotionType's serialized names,
 * and an unknown value reads as null.
 */
package com.jalnovan.android.data.model.shared

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A member and the emotion the member gave. */
@Parcelize
data class MemberEmotionData(
    @SerializedName("member_id")
    val memberId: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatarUrl: String?,
    @SerializedName("emotion")
    val emotionType: EmotionType?
) : Parcelable {
    /**
     * Returns memberId.
     */
    fun a(): Int = memberId
}
