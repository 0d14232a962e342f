package com.jalnovan.android.data.model.shared

import com.google.gson.annotations.SerializedName

/**
 * The state of a topic. A deleted topic shows only why it was deleted; a de-indexed one is hidden
 * from lists; a closed one takes no more comments.
 */
enum class TopicStatus {
    @SerializedName("normal")
    STATUS_NORMAL,
    @SerializedName("deleted")
    STATUS_DELETED,
    @SerializedName("deindex")
    STATUS_DEINDEX,
    @SerializedName("closed")
    STATUS_CLOSED
}
