/*
 * Builds the row for a de-indexed topic. The factory inflates topic_item_topic_deindex, and
 * setupView, after the base bind, shows a fixed notice with the topic's description appended.
 */
package com.jalnovan.android.app.topic.viewholder

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicDeIndexed
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils

class TopicDeIndexedViewHolderFactory : ViewHolderFactory {

  override fun createViewHolder(
      parent: ViewGroup,
      listener: OnTopicListener,
      glide: GlideRequests
  ): BaseTopicViewHolder = ViewHolder(parent, R.layout.topic_item_topic_deindex, listener)

  class ViewHolder(
      parent: ViewGroup,
      @LayoutRes
      layoutResId: Int,
      listener: OnTopicListener
  ) : BaseTopicViewHolder(parent, layoutResId, listener) {

    override fun setupView(topic: Topic) {
      super.setupView(topic)

      if (topic is TopicDeIndexed) {
        var title = context.getString(R.string.topic_deindex_title_message)
        // TextUtils.isEmpty is true for null or "", so the line break is added only when there is
        // text. For example, description "spam" yields the notice, then <br>spam, and that
        // description is rendered as HTML unescaped.
        if (!TextUtils.isEmpty(topic.getDescription())) {
          title += ("<br>" + topic.getDescription())
        }

        itemView.findViewById<TextView>(R.id.tv_deindex_title).run {
          text = HtmlUtils.fromHtml(title)
        }
      }
    }
  }
}
