/*
 * Callback for a tap on one message row, receiving the tapped Message.
 */
package com.jalnovan.android.app.ui.message.inboxoutbox

import com.jalnovan.android.data.uimodel.Message

interface OnMessageItemListener {
    fun onMessageClicked(message: Message)
}
