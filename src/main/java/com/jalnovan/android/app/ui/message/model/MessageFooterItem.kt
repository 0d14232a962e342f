package com.jalnovan.android.app.ui.message.model

/** The end of a message's card. */
class MessageFooterItem : Message {
    override val viewType: Int
        get() = 2
}
