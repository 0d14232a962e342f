/*
 * Supplies an empty message row. The factory inflates the blank topic layout into a holder that
 * adds nothing beyond the base background handling.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener

class BlankViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder =
            ViewHolder(parent, R.layout.topic_item_blank, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener) : BaseMessageViewHolder(parent, layoutResId, listener)
}
