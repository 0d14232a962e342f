/*
 * Maps one private-conversation reply into nested DataMember and DataMessage classes, whose fields
 * are all nullable. Members and messages arrive as separate lists. Each message repeats its
 * author's id, nickname and avatar, so a message can be shown without looking up the member list.
 */
package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.shared.Description
/**
 * A private conversation: its subject, members and messages (older messages come with `lastMsgId`).
 */
data class MessageListData(
    @SerializedName("pm_id")
    val pmId: String?,
    @SerializedName("subject")
    val subject: String?,
    @SerializedName("members")
    val members: List<DataMember>?,
    @SerializedName("messages")
    val messages: List<DataMessage>?,
    @SerializedName("last_msg_id")
    val lastMsgId: String?
) {
    /**
     * avatarUrl reads the JSON key avatar, not avatar_url.
     */
    data class DataMember(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("avatar")
        val avatarUrl: String?
    )

    /**
     * descriptions holds nullable items, so both the list and each entry need null checks. time
     * stays the server's raw string.
     */
    data class DataMessage(
        @SerializedName("id")
        val id: String?,
        @SerializedName("author_id")
        val authorId: String?,
        @SerializedName("nickname")
        val nickname: String?,
        @SerializedName("avatar")
        val avatarUrl: String?,
        @SerializedName("time")
        val time: String?,
        @SerializedName("descriptions")
        val descriptions: List<Description?>?
    )
}
