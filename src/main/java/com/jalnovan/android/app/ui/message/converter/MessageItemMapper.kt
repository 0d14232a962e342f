package com.jalnovan.android.app.ui.message.converter

import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.android.app.ui.message.model.MessageFooterItem
import com.jalnovan.android.app.ui.message.model.MessageModel
import com.jalnovan.android.app.ui.message.model.MessageTitleItem
import com.jalnovan.android.app.ui.message.model.MessageTitleSubjectItem
import com.jalnovan.android.data.model.response.MessageListData

/**
 * Turns a page of a conversation into its rows. The server sends a page oldest first; the rows
 * put the newest message first, so the page of older messages is appended below. Each message is
 * its heading, the blocks of its body and its end.
 */
object MessageItemMapper {

    fun convertMessage(data: MessageListData): MessageModel {
        val rows = mutableListOf<Message>()
        data.messages.orEmpty().asReversed().forEach { message ->
            rows.add(
                MessageTitleItem(
                    authorId = message.authorId,
                    nickname = message.nickname,
                    avatarUrl = message.avatarUrl,
                    createdTime = message.time
                )
            )
            rows.addAll(MessageDescriptionMapper.fromHtml(message.descriptions, message.id ?: ""))
            rows.add(MessageFooterItem())
        }
        return MessageModel(
            info = MessageTitleSubjectItem(
                pmId = data.pmId,
                subject = data.subject,
                members = data.members.orEmpty(),
                nextPage = data.lastMsgId
            ),
            messages = rows
        )
    }
}
