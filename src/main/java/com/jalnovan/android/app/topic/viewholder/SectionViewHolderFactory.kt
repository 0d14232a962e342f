/*
 * Builds the section header rows of the topic list. setupView maps the Section's sectionType to
 * the title's text, left icon and visibility. Types 1, 2 and 3 show a header with a matching icon,
 * and type 4 hides the title. Any other type, or a topic that is not a Section, leaves the view as
 * the previous bind left it.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Section
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class SectionViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        ViewHolder(parent, R.layout.topic_item_topic_section, listener)

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is Section) {
                when (topic.sectionType) {
                    // Each shown case sets VISIBLE again, because a recycled holder may have been
                    // hidden by an earlier type 4 bind.
                    1 -> {
                        itemView.findViewById<TextView>(R.id.tv_section_title)
                            .run {
                                visibility = View.VISIBLE
                                setText(R.string.topic_section_selected_comment)
                                // The drawable goes on the left, and the zeros leave top, right
                                // and bottom without an icon.
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_ic_section_selected_comment, 0, 0, 0)
                            }
                    }
                    2 -> {
                        itemView.findViewById<TextView>(R.id.tv_section_title)
                            .run {
                                visibility = View.VISIBLE
                                setText(R.string.topic_section_top_comment)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_ic_section_top_comment, 0, 0, 0)
                            }
                    }
                    3 -> {
                        itemView.findViewById<TextView>(R.id.tv_section_title)
                            .run {
                                visibility = View.VISIBLE
                                // Only type 3 formats a number into its title; for example, a
                                // commentCount of 12 fills the total-comment string with 12.
                                text = context.getString(R.string.topic_section_total_comment, topic.commentCount)
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_ic_total_comment, 0, 0, 0)
                            }
                    }
                    4 -> {
                        itemView.findViewById<TextView>(R.id.tv_section_title)
                            .run {
                                // GONE removes the title from the layout, so it takes no space.
                                // The text and icon from earlier binds stay on the view but are
                                // not drawn.
                                visibility = View.GONE
                            }
                    }
                }
            }
        }
    }
}
