/*
 * Creates the row for a MessageLeave message. The factory inflates message_item_message_leave, and
 * setupView copies the message text into the tv_leave_text view.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.android.app.ui.message.model.MessageLeave

class MessageLeaveViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder = ViewHolder(parent, R.layout.message_item_message_leave, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener) : BaseMessageViewHolder(parent, layoutResId, listener) {
        override fun setupView(message: Message) {
            // The base setupView is not called, so only a MessageLeave puts anything into this
            // row.
            if (message is MessageLeave) {
                val textView = itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_leave_text)
                textView.text = message.text
            }
        }
    }
}
