package com.jalnovan.android.app.topic.model

import kotlinx.android.parcel.Parcelize

/** The only row of a deleted topic, with the server's code for why. */
@Parcelize
class TopicDeleted(
    private val ErrorCode: String?
) : Topic {
    override val itemType: Int
        get() = 109
    override val itemId: String
        get() = "deleted"

    fun getDescription(): String {
        val text = "\u0e01\u0e23\u0e30\u0e17\u0e39\u0e49\u0e19\u0e35\u0e49\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e41\u0e25\u0e49\u0e27"
        return if (ErrorCode.isNullOrEmpty()) text else "$text ($ErrorCode)"
    }
}
