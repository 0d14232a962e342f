/*
 * Header row whose button calls onMarkAsReadButtonClicked on the adapter's listener. The bound
 * item is ignored, and with a null listener a tap does nothing.
 */
package com.jalnovan.android.app.ui.notification.adapter.holder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_btn_mark_as_read
import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class NotificationMarkAllAsReadViewHolder(
    parent: ViewGroup,
    private val itemListener: NotificationAdapter.NotificationItemListener?
) : BaseViewHolder<Any>(parent, R.layout.item_notification_mark_all_as_read) {

    override fun bindValue(item: Any?) {
        // Set again on each bind, replacing the previous click listener.
        containerView.findViewById<TextView>(notification_btn_mark_as_read).setOnClickListener {
            itemListener?.onMarkAsReadButtonClicked()
        }
    }
}
