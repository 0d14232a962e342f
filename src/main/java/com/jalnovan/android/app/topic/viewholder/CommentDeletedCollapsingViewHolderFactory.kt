/*
 * Builds the row that stands in for a collapsed group of deleted comments and lets the user expand
 * it. The factory inflates the collapsing layout, and the holder registers the expand button once.
 * Each setupView stores the bound DeletedCommentGroup and picks the container background from the
 * group's type. A click passes the listener the holder's adapter position at that moment, together
 * with the stored group.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.DeletedCommentGroup
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class CommentDeletedCollapsingViewHolderFactory : ViewHolderFactory {

    class ViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Null until a group is bound; expand clicks before then are ignored.
         */
        private var commentGroup: DeletedCommentGroup? = null

        init {
            // adapterPosition is read at click time, so it reflects the row's current place in the
            // list, and it can be RecyclerView.NO_POSITION while the row is being removed.
            itemView.findViewById<TextView>(R.id.btn_expand)
                .setOnClickListener { commentGroup?.let { commentGroup -> listener.onExpandDeletedComments(adapterPosition, commentGroup = commentGroup) } }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is DeletedCommentGroup) {
                commentGroup = topic
                itemView.findViewById<FrameLayout>(R.id.fl_container).also {
                    // Unknown types clear the background
                    it.setBackgroundResource(
                        when (topic.type) {
                            // Types 1, 3, 5 and 6 share the comment title background, and 2 and 4
                            // share the reply one; for example, a group of type 4 gets
                            // topic_bg_reply_title.
                            1, 3, 5, 6 -> R.drawable.topic_bg_comment_title
                            2, 4 -> R.drawable.topic_bg_reply_title
                            else -> 0
                        }
                    )
                }
            }
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        // glide is passed in but not used by this holder.
        return ViewHolder(
            parent,
            R.layout.topic_item_comment_deleted_collapsing,
            listener
        )
    }

}
