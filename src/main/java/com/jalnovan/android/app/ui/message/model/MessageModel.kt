package com.jalnovan.android.app.ui.message.model

/** A page of a conversation: what it tells about the conversation and its rows. */
class MessageModel(
    val info: MessageTitleSubjectItem,
    val messages: List<Message>
)
