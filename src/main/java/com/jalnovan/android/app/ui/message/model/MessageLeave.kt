package com.jalnovan.android.app.ui.message.model

/** The notice that a member left the conversation. */
class MessageLeave(val text: String?) : Message {
    override val viewType: Int
        get() = 3
}
