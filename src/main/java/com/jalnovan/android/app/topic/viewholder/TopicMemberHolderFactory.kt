/*
 * Builds the list row for a topic member: the factory inflates the member layout into a view
 * holder, and the holder fills in the author's avatar, the name followed by badge icons, the
 * created time and an option button. Click listeners are attached once, when the holder is
 * created, and read the member field at click time. setupView replaces that field on each bind, so
 * a recycled row reports the member it currently shows. bind casts the item to Topic and calls
 * setupView, which runs the base setup before the member-specific views.
 */
package com.jalnovan.android.app.topic.viewholder

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalnovan.android.app.topic.R2
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.model.TopicMember
import com.jalnovan.android.common.rx.toCenterSpannable
import com.jalnovan.android.common.view.AvatarImageView
import com.jalnovan.androidx.glide.GlideRequests

class TopicMemberHolderFactory : ViewHolderFactory {
    override fun createViewHolder(
        parent: ViewGroup,
        listener: OnTopicListener,
        glide: GlideRequests
    ): BaseTopicViewHolder {
        // The glide requests are not passed on; the avatar is set through AvatarImageView.setUrl
        // instead.
        return TopicMemberViewHolder(parent, R2.layout.topic_item_topic_member, listener)
    }

    class TopicMemberViewHolder(
        parent: ViewGroup,
        layoutResId: Int,
        listener: OnTopicListener
    ) : BaseTopicViewHolder(parent, layoutResId, listener) {

        /**
         * Null until the first bind with a TopicMember, and while it is null both click handlers
         * do nothing; binding a topic of another type leaves it unchanged.
         */
        private var member: TopicMember? = null

        init {
            itemView.findViewById<ConstraintLayout>(R2.id.author_info)
                .setOnClickListener { member?.author?.let(listener::onAuthorClick) }
            itemView.findViewById<ImageButton>(R2.id.btn_option).setOnClickListener {
                // it is the tapped button view, so the listener receives that view together with
                // the member.
                member?.let { member -> listener.onOptionClick(it, member) }
            }
        }

        override fun bind(item: Any?) {
            setupView(item as Topic)
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            // Only TopicMember items fill the member views; other topics get only the base setup.
            if (topic is TopicMember) {
                member = topic
                itemView.findViewById<TextView>(R2.id.tv_created_time).text = topic.createdTime
                itemView.findViewById<AvatarImageView>(R2.id.iv_author_avatar)
                    .setUrl(topic.author?.avatarUrl, R2.drawable.img_unknown_avatar)
                itemView.findViewById<TextView>(R2.id.tv_author_name).apply {
                    // Starts from the author name, or from an empty builder when the author or
                    // name is null, then appends a space and an icon for each recognised badge.
                    // Example: name "Ann" with badges ["icon_mobile", "other"] becomes "Ann", a
                    // space and the mobile icon; "other" maps to 0 and adds nothing.
                    val spanName = SpannableStringBuilder(topic.author?.name ?: "")

                    topic.author?.badges?.forEach { badgeName ->
                        val badgeResId = when (badgeName) {
                            "icon_mobile" -> R2.drawable.ic_author_badges_mobile
                            "icon_smile" -> R2.drawable.ic_author_badges_smile
                            "icon_organization" -> R2.drawable.ic_author_badges_organization
                            "icon_bloggang" -> R2.drawable.ic_author_badges_bloggang
                            "icon_facebook" -> R2.drawable.ic_author_badges_facebook
                            else -> 0
                        }
                        // unknown badges have no drawable to show
                        val badgeDrawable =
                            if (badgeResId != 0) ContextCompat.getDrawable(itemView.context, badgeResId) else null
                        if (badgeDrawable != null) {
                            spanName.append(" ")
                            // The span is given the name view's text size, truncated to Int.
                            spanName.append(
                                badgeDrawable.toCenterSpannable(
                                    itemView.findViewById<TextView>(R2.id.tv_author_name).textSize.toInt()
                                )
                            )
                        }
                    }
                    text = spanName
                }
                // Any non-empty extraText turns the option arrow yellow; an empty one gives grey.
                if (topic.extraText != "") {
                    itemView.findViewById<ImageButton>(R2.id.btn_option).setImageResource(R2.drawable.topic_btn_arrow_down_yellow)
                } else {
                    itemView.findViewById<ImageButton>(R2.id.btn_option).setImageResource(R2.drawable.topic_btn_arrow_down_grey)
                }
                // Types 5 and 6, and blocked topics, hide the option button whatever arrow colour
                // was set above.
                itemView.findViewById<ImageButton>(R2.id.btn_option).setVisibility(
                    if (topic.type == 6 || topic.type == 5 || topic.isBlocked) View.GONE else View.VISIBLE
                )

            }
        }
    }
}
