package com.jalnovan.android.app.ui.message.model

/**
 * A row of a private conversation: 1 a message's heading, 2 its end, 3 a member left, 201..209 the
 * blocks of a message's body.
 */
interface Message {
    val viewType: Int
}
