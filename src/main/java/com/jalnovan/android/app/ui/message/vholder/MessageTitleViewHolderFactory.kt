/*
 * Binds the header row of a MessageTitleItem. The factory inflates message_item_message_title, and
 * setupView fills the created-time, avatar and nickname views, then makes a tap anywhere on the
 * row open the author. The Author sent to the listener is rebuilt from the item's id, nickname and
 * avatar url on each bind.
 */
package com.jalnovan.android.app.ui.message.vholder

import android.view.ViewGroup
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.AppResourceIds
import com.jalnovan.android.app.ui.message.adapter.MessageActionListener
import com.jalnovan.android.app.ui.message.model.Message
import com.jalnovan.android.app.ui.message.model.MessageTitleItem
import com.jalnovan.android.common.view.AvatarImageView
import com.jalnovan.android.data.model.shared.Author

class MessageTitleViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, listener: MessageActionListener): BaseMessageViewHolder = ViewHolder(parent, R.layout.message_item_message_title, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: MessageActionListener) : BaseMessageViewHolder(parent, layoutResId, listener) {
        override fun setupView(message: Message) {
            if (message is MessageTitleItem) {
                val tvCreateTime = itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_created_time)
                tvCreateTime.text = message.createdTime
                val avatarImageView = itemView.findViewById<AvatarImageView>(AppResourceIds.ViewIds.iv_author_avatar)
                avatarImageView.setUrl(message.avatarUrl, R.drawable.img_unknown_avatar)
                val tvNickName = itemView.findViewById<TextView>(AppResourceIds.ViewIds.tv_nickname)
                // A trailing comma is appended, so a nickname of nick displays as "nick,".
                tvNickName.text = "${message.nickname},"
                // The fourth Author field is always null here; only the id, nickname and avatar
                // url come from the item.
                val author = Author(message.authorId, message.nickname, message.avatarUrl, null)
                // setOnClickListener replaces any earlier listener, so a reused row reports only
                // the author from this bind.
                itemView.setOnClickListener {
                    listener.onAuthorClick(author)
                }
            }
        }
    }
}
