/*
 * Shows a page-navigation row with a current-page label and next and previous buttons. The holder
 * sets its click handlers once, when it is created, and keeps the most recently bound Pagination
 * in a field. Each handler reads its page numbers from the item bound at the moment of the tap.
 * Binding updates the label and turns each button on or off from the item's flags.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Pagination
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.androidx.glide.GlideRequests

class PaginationViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        return ViewHolder(parent, R.layout.topic_item_pagination, listener)
    }

    class ViewHolder(
        parent: ViewGroup,
        @LayoutRes layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Stays null until a Pagination is bound, so taps before then are ignored.
         */
        private var pagination: Pagination? = null

        init {

            itemView.findViewById<TextView>(R.id.tv_current_page).apply {
                this.setOnClickListener {
                    pagination?.let {
                        // Tapping the label reports the current page together with the total page
                        // count.
                        listener.onCurrentPageClick(it.currentPage, it.totalPages)
                    }
                }
            }

            itemView.findViewById<ImageButton>(R.id.btn_next_page).apply {
                this.setOnClickListener {
                    pagination?.let {
                        listener.onPageClick(it.nextPage)
                    }
                }
            }

            itemView.findViewById<ImageButton>(R.id.btn_previous_page).apply {
                this.setOnClickListener {
                    pagination?.let {
                        listener.onPageClick(it.previousPage)
                    }
                }
            }

        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is Pagination) {
                pagination = topic
                val tvCurrentPage: TextView = itemView.findViewById(R.id.tv_current_page)
                tvCurrentPage.text = topic.currentPageText

                val btnNextPage: ImageButton = itemView.findViewById(R.id.btn_next_page)
                // A disabled button does not fire its click listener, so nextPage is only reported
                // while hasNextPage is true. The previous button below follows the same rule.
                btnNextPage.isEnabled = topic.hasNextPage

                val btnPreviousPage: ImageButton = itemView.findViewById(R.id.btn_previous_page)
                btnPreviousPage.isEnabled = topic.hasPreviousPage
            }
        }

    }

}
