package com.jalnovan.android.data.model.response

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.data.model.entity.TagEntity
/**
 * A topic opened for editing: its text, tags and settings, and the token the edit is sent with.
 */
data class MemberIdData(
    @SerializedName("topic_id")
    val topicId: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("tags")
    val tags: List<TagEntity>,
    @SerializedName("anonymous")
    val anonymous: Boolean,
    @SerializedName("disable_comment")
    val disableComment: Boolean,
    @SerializedName("restrict_tag_message")
    val restrictTagMessage: String?,
    @SerializedName("member_id")
    val memberId: String? = null
)
