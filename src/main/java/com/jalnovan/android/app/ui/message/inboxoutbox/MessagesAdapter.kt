package com.jalnovan.android.app.ui.message.inboxoutbox

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.data.uimodel.Message
import com.jalnovan.androidx.paging.BasePagedListAdapter

/**
 * The inbox or outbox as a paged list of [MessagesViewHolder] rows, with the paging status row
 * at the end while a page loads or fails.
 */
class MessagesAdapter : BasePagedListAdapter<Message, MessagesViewHolder>(DIFF_CALLBACK) {

    private var listener: OnMessageItemListener? = null

    /**
     * Holders take the listener when they are created, so set it before the list is shown.
     */
    fun setListener(listener: OnMessageItemListener?) {
        this.listener = listener
    }

    override fun onCreateView(parent: ViewGroup, viewType: Int): MessagesViewHolder =
            MessagesViewHolder(parent, listener)

    override fun onBindView(holder: MessagesViewHolder, position: Int) {
        holder.bindValue(getItem(position))
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.pmId == newItem.pmId

            override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
        }
    }
}
