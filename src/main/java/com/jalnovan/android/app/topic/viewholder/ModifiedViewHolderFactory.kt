/*
 * Shows a modification-time row. The factory inflates a fixed layout and ignores the Glide
 * requests, and binding copies the item's text into one text view.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.ModifiedTime
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class ModifiedViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_topic_modified, listener)
    }

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            // Only a ModifiedTime item changes the text. Any other topic leaves the view showing
            // whatever an earlier bind set.
            if (topic is ModifiedTime){
                val tvModified: TextView = itemView.findViewById(R.id.tv_modified_time)
                tvModified.text = topic.text
            }
        }

    }
}
