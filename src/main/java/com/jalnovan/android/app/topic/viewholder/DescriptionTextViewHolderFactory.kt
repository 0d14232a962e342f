/*
 * Builds and binds list rows that show HTML description text at a chosen font size. The factory
 * hands its font size to each ViewHolder, which wires the TextView once in init. A long press
 * opens a copy menu through LongClickToCopyMenuHelper, and a tapped URL goes to
 * listener.onLinkClick. setupView only converts and sets the text, so a recycled row keeps those
 * handlers. ViewHolder is open, so subclasses can extend this binding.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionText
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.common.utils.LongClickToCopyMenuHelper
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.text.link.CustomLinkMovementMethod

class DescriptionTextViewHolderFactory constructor(private val fontSizeSelected: Int) : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener,
            glide: GlideRequests): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_description_text, listener, fontSizeSelected)
    }

    open class ViewHolder(parent: ViewGroup, layoutResId: Int,
                                    listener: OnTopicListener, private val fontSizeSelected: Int) : BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Built around the same TextView that init and setupView look up, so the menu acts on
         * whatever text is bound at the time.
         */
        private val helper: LongClickToCopyMenuHelper = LongClickToCopyMenuHelper(itemView.findViewById<TextView>(R.id.tv_description_text))

        init {
            itemView.findViewById<TextView>(R.id.tv_description_text).apply {
                setOnLongClickListener {
                    // The helper's result becomes the listener's return value, which tells the
                    // view whether the long press was consumed.
                    helper.display()
                }
                movementMethod = object : CustomLinkMovementMethod() {
                    override fun handleUrlClick(url: String): Boolean {
                        listener.onLinkClick(url)
                        // Returning true reports the URL as handled by the listener.
                        return true
                    }
                }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionText) {
                with(itemView.findViewById<TextView>(R.id.tv_description_text)) {
                    // The Int becomes the Float scaled-pixel size that TextView.setTextSize
                    // expects.
                    textSize = fontSizeSelected.toFloat()
                    // Drop a single trailing line break left over from the HTML conversion
                    text = HtmlUtils.fromHtml(topic.c(), this).let {
                        // Only results longer than two characters are trimmed. "Hi" plus a newline
                        // (length 3) becomes "Hi", while "a" plus a newline (length 2) and a null
                        // result pass through unchanged.
                        if (it != null && it.length > 2 && it.last() == '\n') it.subSequence(0, it.lastIndex) else it
                    }
                }
            }
        }
    }
}
