/*
 * Supplies the footer row. The factory inflates message_item_message_footer, and its ViewHolder
 * overrides setupView without calling super, so no message data is bound.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.Message

class MessageFooterViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder = ViewHolder(parent, R.layout.message_item_message_footer, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener) : BaseMessageViewHolder(parent, layoutResId, listener) {
        override fun setupView(message: Message) {
            // do nothing
        }
    }
}
