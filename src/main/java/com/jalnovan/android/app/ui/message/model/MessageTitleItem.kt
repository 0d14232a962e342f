package com.jalnovan.android.app.ui.message.model

/** The heading of a message: who wrote it and when. */
class MessageTitleItem(
    val authorId: String?,
    val nickname: String?,
    val avatarUrl: String?,
    val createdTime: String?
) : Message {
    override val viewType: Int
        get() = 1
}
