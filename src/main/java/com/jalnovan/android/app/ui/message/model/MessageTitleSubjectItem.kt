package com.jalnovan.android.app.ui.message.model

import com.jalnovan.android.data.model.response.MessageListData

/**
 * What a page of a conversation tells about the conversation: its id, subject and members, and
 * the key of the page of older messages ([nextPage], null when there is none).
 */
class MessageTitleSubjectItem(
    val pmId: String?,
    val subject: String?,
    val members: List<MessageListData.DataMember>,
    val nextPage: String?
) {
    fun hasNextPage(): Boolean = !nextPage.isNullOrEmpty()
}
