/*
 * Builds and binds the list row for a DescriptionYoutube message. The factory inflates
 * message_item_description_youtube into a ViewHolder, and setupView first runs the base binding,
 * then loads the thumbnail into the image view. A tap on the thumbnail reports the message's url
 * to the listener.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import android.widget.ImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.new_code.singleton.ImageLoaderManager
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionYoutube
import com.jalnovan.android.app.ui.message.model.Message

class DescriptionYoutubeViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder = ViewHolder(parent, R.layout.message_item_description_youtube, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener) : BaseMessageViewHolder(parent, layoutResId, listener) {
        override fun setupView(message: Message) {
            super.setupView(message)
            // Other message types get only the base binding, so the thumbnail and its click
            // handler are left untouched.
            if (message is DescriptionYoutube) {
                val desYoutubeView = itemView.findViewById<ImageView>(AppResourceIds.ViewIds.iv_description_youtube)
                // orEmpty hands the loader a non-null string even when thumbnailUrl is null.
                ImageLoaderManager.getInstance().loadImage(message.thumbnailUrl.orEmpty(), desYoutubeView)
                desYoutubeView.setOnClickListener {
                    listener.onLinkClick(message.url)
                }
            }
        }
    }
}
