/*
 * Builds the list row for a club topic. The factory inflates topic_item_topic_club into a
 * ViewHolder. Its init sends link taps in the club text to the shared OnTopicListener, and its
 * setupView fills that text after the base class has bound the common fields. The glide argument
 * is not used here.
 */
package com.jalnovan.android.app.topic.viewholder

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicClubItem
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.text.method.SimpleLinkMovementMethod

class TopicClubViewHolderFactory : ViewHolderFactory {

  override fun createViewHolder(
      parent: ViewGroup,
      listener: OnTopicListener,
      glide: GlideRequests
  ): BaseTopicViewHolder = ViewHolder(parent, R.layout.topic_item_topic_club, listener)

  class ViewHolder(
      parent: ViewGroup,
      @LayoutRes
      layoutResId: Int,
      listener: OnTopicListener
  ) : BaseTopicViewHolder(parent, layoutResId, listener) {

    init {
      itemView.findViewById<TextView>(R.id.tv_topic_club).apply {
        // Set once per holder, so every later bind reuses it. Returning true marks the tap as
        // handled, and only the URL is passed to the listener.
        movementMethod = object : SimpleLinkMovementMethod() {
          override fun onLinkClick(url: String?): Boolean {
            listener.onLinkClick(url)
            return true
          }
        }
      }
    }

    override fun setupView(topic: Topic) {
      super.setupView(topic)

      if (topic is TopicClubItem) {
        itemView.findViewById<TextView>(R.id.tv_topic_club).run {
          // Both names are HTML-escaped before going into the format string, so a name like A<b>
          // shows literally while the resource's own markup still renders. SPANNABLE keeps the
          // text as a Spannable, which link movement methods act on.
          setText(HtmlUtils.fromHtml(
              context.getString(R.string.topic_club_title,
                  TextUtils.htmlEncode(topic.getClubName().toString()),
                  TextUtils.htmlEncode(topic.getOwnerName().toString()))),
              TextView.BufferType.SPANNABLE)
        }
      }
    }
  }
}
