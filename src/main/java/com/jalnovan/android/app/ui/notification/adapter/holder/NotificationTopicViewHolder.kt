/*
 * Fills a topic row from a NotificationTopic. It renders the HTML text, shows the subtitle in the
 * date view and loads the avatar URL. It also sets the type icon level, marks unread rows as
 * selected and wires both click targets to the adapter's listener. Items of any other type leave
 * the row as it was.
 */
package com.jalnovan.android.app.ui.notification.adapter.holder

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_btn_options
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_iv_avatar
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_iv_type
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_layout_container
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_tv_date
import com.jalnovan.android.app.AppResourceIds.ViewIds.notification_tv_description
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
        if (item is NotificationTopic) {
            // The text is parsed as HTML, so markup in it shows as styled text rather than raw
            // tags.
            containerView.findViewById<EllipsizedTextView>(notification_tv_description).text =
                HtmlUtils.fromHtml(item.text)
            containerView.findViewById<TextView>(notification_tv_date).text = item.subtitle
            containerView.findViewById<AvatarImageView>(notification_iv_avatar).setUrl(item.avatar)
            containerView.findViewById<ImageView>(notification_iv_type).apply {
                // Level 0 is the comment icon: every entry of this list tells of comments in a
                // followed topic (the model carries no other type).
                drawable.level = 0
            }
            // Unread notifications are drawn in the selected state
            containerView.findViewById<EllipsizedTextView>(notification_tv_description).isSelected =
                !item.read
            // The container and the description take the same flag, so the whole row shows the
            // read state.
            containerView.findViewById<ConstraintLayout>(notification_layout_container).isSelected =
                !item.read

            // Both listeners are reset on every bind, so a recycled holder reports its current
            // topic and not the one it showed before.
            containerView.findViewById<ImageButton>(notification_btn_options).setOnClickListener {
                itemListener?.onNotificationOptionClicked(item)
            }

            // Taps on the options button go to its own listener, and taps on the rest of the row
            // come here.
            itemView.setOnClickListener {
                itemListener?.onNotificationItemClicked(item)
            }

        }
    }
}
