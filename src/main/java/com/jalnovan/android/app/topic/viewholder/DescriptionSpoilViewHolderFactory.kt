/*
 * Builds and binds list rows that show a spoiler heading as HTML with tappable spans. The factory
 * passes its font size into each ViewHolder. The ViewHolder installs its click handler once at
 * construction, then on every setupView call stores the bound item and rebuilds the text. A span
 * click goes to listener.onSpoilClick with the item stored by the latest bind, so setupView must
 * run before clicks do anything.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionSpoil
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.text.link.CustomLinkMovementMethod

class DescriptionSpoilViewHolderFactory constructor(private val fontSizeSelected: Int) : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener,
            glide: GlideRequests): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_description_spoil, listener, fontSizeSelected)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int,
            listener: OnTopicListener, private val fontSizeSelected: Int) : BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Set only by setupView and null until a DescriptionSpoil is bound, so span clicks before
         * then are ignored.
         */
        private var topic: DescriptionSpoil? = null

        init {
            itemView.findViewById<TextView>(R.id.tv_description_spoil).apply {
                movementMethod = object : CustomLinkMovementMethod() {
                    override fun onSpanClicked() {
                        // adapterPosition is read at click time, so the listener gets the row's
                        // current position, not the one it had when bound.
                        topic?.run { listener.onSpoilClick(adapterPosition, this) }
                    }
                }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionSpoil) {
                this.topic = topic
                with(itemView.findViewById<TextView>(R.id.tv_description_spoil)) {
                    // The Int goes through the Float setter, which TextView reads as scaled
                    // pixels.
                    textSize = fontSizeSelected.toFloat()
                    // Every {spoil_title} in the text from c() becomes the close label when i() is
                    // true and the open label otherwise.
                    val strTitle = if (topic.i()) {
                        topic.c().replace("{spoil_title}", this@ViewHolder.context.getString(R.string.topic_spoil_close))
                    } else {
                        topic.c().replace("{spoil_title}", this@ViewHolder.context.getString(R.string.topic_spoil_open))
                    }
                    // Set as SPANNABLE so the spans produced from the HTML stay available to the
                    // movement method installed in init.
                    setText(HtmlUtils.fromHtml(strTitle), TextView.BufferType.SPANNABLE)
                }
            }

        }
    }
}
