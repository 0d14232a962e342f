/*
 * Copies each field of a message response entity, in order, into the UI Message model, changing
 * nothing.
 */
package com.jalnovan.android.mapper

import com.jalnovan.android.data.model.response.MessageData
import com.jalnovan.android.data.uimodel.Message

class MessageMapper {
    fun map(entity: MessageData.MessageEntity): Message = Message(
        entity.id,
        entity.title,
        entity.content,
        entity.createdAt,
        entity.imageUrl,
        entity.isRead
    )
}
