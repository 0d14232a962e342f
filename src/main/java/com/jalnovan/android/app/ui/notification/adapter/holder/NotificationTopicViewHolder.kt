package com.jalnovan.android.app.ui.notification.adapter.holder

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.id.notification_btn_options
import com.jalnovan.android.app.AppResourceIds.id.notification_iv_avatar
import com.jalnovan.android.app.AppResourceIds.id.notification_iv_type
import com.jalnovan.android.app.AppResourceIds.id.notification_layout_container
import com.jalnovan.android.app.AppResourceIds.id.notification_tv_date
import com.jalnovan.android.app.AppResourceIds.id.notification_tv_description
import com.jalnovan.android.app.ui.notification.adapter.NotificationAdapter
import com.jalnovan.android.common.view.AvatarImageView
import com.jalnovan.android.data.uimodel.NotificationTopic
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.text.HtmlUtils
import com.jalnovan.androidx.widget.EllipsizedTextView

class NotificationTopicViewHolder(
    parent: ViewGroup,
    private val itemListener: NotificationAdapter.NotificationItemListener?
) : BaseViewHolder<Any>(parent, R.layout.item_notification_topic) {

    override fun bindValue(item: Any?) {
        // Non-topic items leave this row's views as they were.
        if (item is NotificationTopic) {
            // The description is parsed as HTML, while the date below is shown as given.
            containerView.findViewById<EllipsizedTextView>(notification_tv_description).text =
                HtmlUtils.fromHtml(item.description)
            containerView.findViewById<TextView>(notification_tv_date).text = item.date
            containerView.findViewById<AvatarImageView>(notification_iv_avatar).setUrl(item.avatarUrl)
            containerView.findViewById<ImageView>(notification_iv_type).apply {
                // Level 0 only for type "comment"; any other type, null included, gives level 1.
                drawable.level = if (item.type == "comment") 0 else 1
            }
            // Unread notifications are drawn in the selected state
            containerView.findViewById<EllipsizedTextView>(notification_tv_description).isSelected =
                item.isRead != true
            // An isRead of null counts as unread, the same as false.
            containerView.findViewById<ConstraintLayout>(notification_layout_container).isSelected =
                item.isRead != true

            // Handlers are reattached on every bind so a recycled row reports its current item.
            containerView.findViewById<ImageButton>(notification_btn_options).setOnClickListener {
                itemListener?.onNotificationOptionClicked(item)
            }

            itemView.setOnClickListener {
                itemListener?.onNotificationItemClicked(item)
            }

        }
    }
}
