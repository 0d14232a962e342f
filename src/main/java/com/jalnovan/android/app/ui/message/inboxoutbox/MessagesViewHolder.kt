/*
 * Row holder for the item_message layout: it passes each message and the shared click listener to
 * the row's data binding and applies them at once.
 */
package com.jalnovan.android.app.ui.message.inboxoutbox

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.androidx.recyclerview.BaseViewDataBindingViewHolder

class MessagesViewHolder(parent: ViewGroup, private val itemListener: OnMessageItemListener?)
    : BaseViewDataBindingViewHolder<Message>(parent, R.layout.item_message) {

    override fun bindValue(item: Message?) {
        // data binding variable ids of the message and the click listener
        binding.setVariable(21, item)
        binding.setVariable(6, itemListener)
        // Applying the bindings now keeps a recycled row from briefly showing the previous
        // message.
        binding.executePendingBindings()

    }
}
