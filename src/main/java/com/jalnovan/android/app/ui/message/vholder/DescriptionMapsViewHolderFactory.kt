/*
 * Builds the list row for a DescriptionMaps message. createViewHolder inflates the maps item
 * layout into a ViewHolder, and each setupView call fills the MapsView with the message's image
 * and link URLs. Taps on the map reach the adapter's MessageActionListener as a URL through
 * onLinkClick.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.topic.view.MapsView
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.DescriptionMaps
import com.jalnovan.android.app.ui.message.model.Message

class DescriptionMapsViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder {
        return ViewHolder(parent, R.layout.message_item_description_maps, listener)
    }

    /**
     * Declared open, so subclasses can reuse this maps binding with another layout id.
     */
    open class ViewHolder(parent: ViewGroup,
                          layoutResId: Int,
                          listener: MessageActionListener)
        : BaseMessageViewHolder(parent, layoutResId, listener) {

        override fun setupView(message: Message) {
            super.setupView(message)
            // Messages of any other type get only the base binding, and the MapsView is not
            // touched.
            if (message is DescriptionMaps) {
                itemView.findViewById<MapsView>(AppResourceIds.ViewIds.mv_description_maps).apply {
                    setData(message.imageUrl, message.linkUrl)
                    // The listener is replaced on every bind, so a recycled row forwards clicks
                    // through the current holder's listener.
                    setListener(object : MapsView.OnMapsClickListener {
                        override fun onClick(url: String) {
                            // The this@ViewHolder label makes listener resolve to the holder's
                            // property rather than to a member of MapsView or of the anonymous
                            // object.
                            this@ViewHolder.listener.onLinkClick(url)
                        }
                    })
                }
            }
        }

    }

}
