package com.jalnovan.android.data.model.shared

import com.google.gson.annotations.SerializedName

/** The reactions of a private message; the same set as [EmotionType]. */
enum class ReactionType {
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
    SURPRISED
}
