/*
 * Supplies the list row for announcement topics. The factory inflates the announcement layout and
 * returns a holder, and the adapter then binds that holder through setupView each time a topic is
 * shown. The holder wires the description's link handling and the file click once, at
 * construction. Each setupView stores the latest Announcement in a field that the click listener
 * reads, so a recycled row reports the file of whichever announcement it currently shows. Topics
 * that are not announcements get only the base binding, and the stored field keeps its previous
 * value.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Announcement
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.common.view.UnderlineTextView
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.glide.GlideRequests
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.text.link.CustomLinkMovementMethod

class AnnouncementViewHolderFactory : ViewHolderFactory {

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {
        /**
         * Null until the first announcement is bound; while it or its fileUrl is null, a file
         * click does nothing.
         */
        private var announcement: Announcement? = null

        init {
            itemView.findViewById<TextView>(R.id.tv_announce_description)
                .apply {
                    // Set once per holder rather than on every bind, so the HTML text assigned in
                    // setupView keeps this link handling.
                    movementMethod = CustomLinkMovementMethod.getInstance()
                }

            itemView.findViewById<UnderlineTextView>(R.id.tv_announce_file)
                .setOnClickListener {
                    // Reads the field when the click happens instead of capturing a topic, so the
                    // callback gets the file URL of the last bound announcement.
                    announcement?.fileUrl?.let {
                        listener.onAnnouncementFileClick(it)
                    }
                }
        }

        override fun setupView(topic: Topic) {
            // The base binding runs first for every topic, including topics that are not
            // announcements.
            super.setupView(topic)
            if (topic is Announcement) {
                announcement = topic
                itemView.findViewById<TextView>(R.id.tv_announce_description)
                    .also { view ->
                        view.text = HtmlUtils.fromHtml(topic.description, view)
                    }

                // The file link is only shown when the announcement has a file
                ViewUtils.setVisible(
                    itemView.findViewById<UnderlineTextView>(R.id.tv_announce_file),
                    topic.fileUrl.isNullOrEmpty().not()
                )
            }
        }

    }

    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        // Each call inflates a new row; glide is passed in but not used by this holder.
        return ViewHolder(parent, R.layout.topic_item_annoucement, listener)
    }


}
