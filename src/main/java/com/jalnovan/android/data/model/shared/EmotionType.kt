package com.jalnovan.android.data.model.shared

import com.google.gson.annotations.SerializedName

/**
 * The emotions a member can give a topic or comment. The name in lower case is the value the
 * server uses.
 */
enum class EmotionType {
    @SerializedName("like")
    LIKE,
    @SerializedName("laugh")
    LAUGH,
    @SerializedName("love")
    LOVE,
    @SerializedName("impress")
    IMPRESS,
    @SerializedName("scary")
    SCARY,
    @SerializedName("surprised")
    SURPRISED;

    override fun toString(): String = name.toLowerCase(java.util.Locale.ROOT)
}
