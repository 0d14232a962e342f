/*
 * Builds the list row for a DescriptionVimeo message: a preview ImageView filled through the
 * shared ImageLoaderManager that sends the message's link URL to the listener's onLinkClick when
 * tapped. All binding happens in setupView, so the image and the click target are replaced on each
 * bind.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.singleton.ImageLoaderManager
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionVimeo
import com.jalnovan.android.app.ui.message.model.Message

class DescriptionVimeoViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder {
        return ViewHolder(parent, R.layout.message_item_description_vimeo, listener)
    }

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener)
        : BaseMessageViewHolder(parent, layoutResId, listener) {

        override fun setupView(message: Message) {
            super.setupView(message)
            if (message is DescriptionVimeo) {
                // The ?. operator skips all image binding when the inflated layout has no view
                // with this id.
                itemView.findViewById<ImageView>(AppResourceIds.ViewIds.iv_description_vimeo)?.apply {
                    // A null imageUrl is passed to the loader as an empty string.
                    ImageLoaderManager.getInstance().loadImage(message.imageUrl.orEmpty(), this)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The message is captured when the row is bound, so a tap opens the
                            // link of the message that was bound last.
                            this@ViewHolder.listener.onLinkClick(message.linkUrl)
                        }
                    })
                }
            }
        }

    }

}
