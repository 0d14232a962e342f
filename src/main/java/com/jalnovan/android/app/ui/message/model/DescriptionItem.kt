package com.jalnovan.android.app.ui.message.model

/**
 * A block of a message's body. [parentId] is the message it belongs to, [id] is
 * "<message>-<index>" and [spoilLevel] its place inside a spoiler: -1 outside one, 0 the only
 * block, 1 first, 2 middle, 3 last.
 */
abstract class DescriptionItem : Message {
    var parentId: String? = null
    var id: String? = null
    var spoilLevel: Int = -1

    val spoilPosition: Int
        get() = spoilLevel

    val messageId: String?
        get() = parentId
}
