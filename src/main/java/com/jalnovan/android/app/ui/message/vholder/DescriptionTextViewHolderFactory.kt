/*
 * Builds the list row for a DescriptionText message, showing HTML body text in a TextView. The
 * init block wires behaviour once per holder: a long press on the row shows a copy menu for that
 * TextView, and URL taps go to the listener's onLinkClick. setupView only converts the message
 * HTML to spannable text. So the listeners stay in place when a holder is recycled, while the text
 * changes on each bind.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionText
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.android.common.utils.LongClickToCopyMenuHelper
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.text.link.CustomLinkMovementMethod

class DescriptionTextViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder {
        return ViewHolder(parent, R.layout.message_item_description_text, listener)
    }

    class ViewHolder(parent: ViewGroup,
                     layoutResId: Int,
                     listener: MessageActionListener)
        : BaseMessageViewHolder(parent, layoutResId, listener) {

        /**
         * Created once in init around the description TextView. Its display() result is returned
         * from the row's long-click handler as the flag that tells Android whether the press was
         * consumed.
         */
        private val helper: LongClickToCopyMenuHelper

        init {
            helper = LongClickToCopyMenuHelper((itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_description_text)))
            itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    return helper.display()
                }
            })
            itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_description_text)
                    .movementMethod = object : CustomLinkMovementMethod() {

                // Each URL tapped in the text goes to the constructor's listener, and returning
                // true reports the click as handled.
                override fun handleUrlClick(url: String): Boolean {
                    listener.onLinkClick(url)
                    return true
                }
            }
        }

        override fun setupView(message: Message) {
            super.setupView(message)
            if (message is DescriptionText) {
                itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_description_text).apply {

                    // The conversion result is nullable, and a null result is passed unchanged to
                    // setText.
                    val result: CharSequence? = HtmlUtils.fromHtml(message.text, this)
                    // Drop a single trailing line break left by the HTML conversion
                    val newText = if (result != null && result.length > 2 && result.last() == '\n') {
                        // For example, "Hi\n" (length 3) becomes "Hi". A result of two characters
                        // or fewer, such as "\n\n", is kept whole because the length check needs
                        // more than two.
                        result.subSequence(0, result.lastIndex)
                    } else {
                        result
                    }

                    setText(newText, TextView.BufferType.SPANNABLE)

                }
            }
        }
    }

}
