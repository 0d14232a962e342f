/*
 * Shows notification topics in a RecyclerView under a single mark-all-as-read header row.
 * summitNotificationList puts a header marker in front of the topics and hands the result to the
 * base list adapter, which diffs it with DIFF_CALLBACK. getViewType uses the layout id as the view
 * type, chosen by whether the item is a NotificationTopic. onCreateView turns that id into the
 * matching holder, and onBindView passes the item to the holder's bindValue. Each holder gets
 * itemListener when it is created, so the listener should be set before rows appear.
 */
package com.jalnovan.android.app.ui.notification.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.notification.adapter.holder.NotificationMarkAllAsReadViewHolder
import com.jalnovan.android.app.ui.notification.adapter.holder.NotificationTopicViewHolder
import com.jalnovan.android.data.uimodel.NotificationTopic
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

open class NotificationAdapter :
    BaseListAdapter<Any, BaseViewHolder<Any>>(diffCallback = DIFF_CALLBACK) {

    /**
     * Read only in onCreateView and passed into each new holder, so a listener assigned later does
     * not reach holders that already exist.
     */
    var itemListener: NotificationItemListener? = null

    override fun onCreateView(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Any> {
        // viewType is a layout resource id returned by getViewType, so only these two ids are
        // expected here.
        return when (viewType) {
            R.layout.item_notification_mark_all_as_read -> {
                NotificationMarkAllAsReadViewHolder(
                    parent = parent,
                    itemListener = itemListener
                )
            }


            R.layout.item_notification_topic -> {
                NotificationTopicViewHolder(
                    parent = parent,
                    itemListener = itemListener
                )
            }


            else -> {
                // Reached only for a view type that getViewType never produces.
                throw IllegalStateException()
            }
        }
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) {
        val item = getItem(position)
        holder.bindValue(item)
    }

    /**
     * Anything that is not a NotificationTopic, including the header string, gets the
     * mark-all-as-read layout.
     */
    override fun getViewType(position: Int): Int {
        return if (getItem(position) is NotificationTopic) {
            R.layout.item_notification_topic
        } else {
            R.layout.item_notification_mark_all_as_read
        }
    }

    /**
     * A null list submits an empty list, so no header is shown, while an empty list shows only the
     * header. For example, two topics become three rows, with the header at position 0.
     */
    fun summitNotificationList(list: List<Any>?) {
        val result = mutableListOf<Any>()
        if (null != list) {
            // Leading non-topic row, shown as the mark-all-as-read header
            result.add("HEADER")
            result.addAll(list)
        }

        submitList(result)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Any> = object : DiffUtil.ItemCallback<Any>() {
            // Topics match on the topic id (one entry a topic). The header string equals itself,
            // so it keeps its row across submissions.
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                if (oldItem is NotificationTopic && newItem is NotificationTopic) {
                    (oldItem.id == newItem.id)
                } else {
                    oldItem == newItem
                }

            // For topics, change detection relies on NotificationTopic's equals.
            override fun areContentsTheSame(oldItem: Any, newItem: Any) =
                oldItem == newItem
        }
    }

    /**
     * The holders call these from click handlers, passing the topic bound to the clicked row.
     */
    interface NotificationItemListener {

        fun onNotificationOptionClicked(topic: NotificationTopic)

        fun onNotificationItemClicked(topic: NotificationTopic)

        fun onMarkAsReadButtonClicked()
    }

}
