package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * The emotions of a topic or comment after the member chose one: the count of each type, the total
 * and the member's own choice.
 */
data class TopicEmotionData(
    @SerializedName("emotion_counts")
    val emotionCounts: Map<String, Int>?,
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("selected_type")
    val selectedType: String?,
    @SerializedName("selected")
    val isSelected: Boolean
)
