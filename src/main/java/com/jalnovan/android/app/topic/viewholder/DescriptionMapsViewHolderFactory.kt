/*
 * Builds the list row that shows a map location for a DescriptionMaps topic; the factory ignores
 * the Glide argument it receives. The holder registers a click listener on the MapsView once at
 * construction, and it forwards whatever URL the MapsView reports to onMapsClick. setupView passes
 * the topic's latitude and longitude to the view. The holder class is open, so other row types can
 * extend it.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DescriptionMaps
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.view.MapsView
import com.jalnovan.androidx.glide.GlideRequests

class DescriptionMapsViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
            ViewHolder(parent, R.layout.topic_item_description_maps, listener)

    open class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
            BaseTopicViewHolder(parent, layoutResId, listener) {

        init {
            // The URL comes from the MapsView itself, not from the bound topic, so the holder
            // keeps no topic field.
            itemView.findViewById<MapsView>(R.id.mv_description_maps).setListener(object : MapsView.OnMapsClickListener {
                override fun onClick(url: String) {
                    listener.onMapsClick(url)
                }
            })
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DescriptionMaps) {
                // A topic of another type leaves the view showing whatever location it was last
                // given.
                itemView.findViewById<MapsView>(R.id.mv_description_maps).setLocation(topic.latitude, topic.longitude, null)
            }
        }
    }
}
