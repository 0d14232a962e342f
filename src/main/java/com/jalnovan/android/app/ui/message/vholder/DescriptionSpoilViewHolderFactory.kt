/*
 * Builds the list row for a DescriptionSpoil message, a spoiler header rendered from HTML.
 * setupView puts a localized open or close label into the title's {spoil_title} placeholder,
 * choosing by isOpen. It also installs a link movement method whose span clicks report the row
 * position and the message to onSpoilerClick. The open state is not changed here, so the row shows
 * the other label only after it is bound again.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionSpoil
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.text.link.CustomLinkMovementMethod

class DescriptionSpoilViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder {
        return ViewHolder(parent, R.layout.message_item_description_spoil, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener)
        : BaseMessageViewHolder(parent, layoutResId, listener) {

        override fun setupView(message: Message) {
            super.setupView(message)
            if (message is DescriptionSpoil) {
                itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_description_spoil).apply {

                    // An open spoiler gets the close label and a closed one gets the open label,
                    // so the text names the opposite of the current state before it is parsed as
                    // HTML.
                    setText(HtmlUtils.fromHtml(
                            if (message.isOpen)
                                message.title.replace("{spoil_title}", context.getString(R.string.topic_spoil_close))
                            else
                                message.title.replace("{spoil_title}", context.getString(R.string.topic_spoil_open))),
                            TextView.BufferType.SPANNABLE)
                    movementMethod = object : CustomLinkMovementMethod() {
                        override fun onSpanClicked() {
                            // adapterPosition is read when the span is clicked, not when the row
                            // is bound, so it gives the row's place in the adapter at that moment.
                            this@ViewHolder.listener.onSpoilerClick(adapterPosition, message)
                        }
                    }
                }
            }
        }

    }

}
