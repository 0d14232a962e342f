/*
 * Contract for building one kind of message row from a parent view and the shared listener.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener

interface ViewHolderFactory {
    fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder
}
