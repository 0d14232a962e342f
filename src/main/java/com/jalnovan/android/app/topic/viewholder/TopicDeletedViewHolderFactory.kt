/*
 * Builds the row for a deleted topic. The factory inflates topic_item_topic_deleted, and
 * setupView, after the base bind, shows the topic's description parsed from HTML.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicDeleted
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils

class TopicDeletedViewHolderFactory : ViewHolderFactory {

  override fun createViewHolder(
      parent: ViewGroup,
      listener: OnTopicListener,
      glide: GlideRequests
  ): BaseTopicViewHolder = ViewHolder(parent, R.layout.topic_item_topic_deleted, listener)

  class ViewHolder(
      parent: ViewGroup,
      @LayoutRes
      layoutResId: Int,
      listener: OnTopicListener
  ) : BaseTopicViewHolder(parent, layoutResId, listener) {

    override fun setupView(topic: Topic) {
      super.setupView(topic)

      // Only this branch sets the text. A row bound to any other Topic subtype keeps whatever this
      // view held before.
      if (topic is TopicDeleted) {
        itemView.findViewById<TextView>(R.id.tv_description_deleted).run {
          text = HtmlUtils.fromHtml(topic.getDescription())
        }
      }
    }
  }

}
