/*
 * Each row is a MemberViewHolder that is built once and rebound as the list scrolls. bind fills
 * the avatar, name and emotion views from one member. The click listener is replaced on every
 * bind, so a recycled holder always reports the member it currently shows.
 */
package com.jalnovan.android.app.ui.emotionlist.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.topic.view.EmotionUtil
import com.jalnovan.android.common.adapter.BaseViewHolder
import com.jalnovan.android.common.adapter.RecyclerListAdapter
import com.jalnovan.android.common.view.AvatarImageView
import com.jalnovan.android.data.model.shared.MemberEmotionData

/**
 * The members who reacted: avatar, name and the emotion they gave; a tap goes to the click
 * listener with the member.
 */
class EmotionListAdapter : RecyclerListAdapter<MemberEmotionData, EmotionListAdapter.MemberViewHolder>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(parent)

    override fun bindItem(holder: MemberViewHolder, position: Int, viewType: Int, item: MemberEmotionData) {
        holder.bind(item)
        // The position is read when the tap happens, not at bind time. With no itemClickListener
        // set, a tap does nothing.
        holder.setOnClickListener3 { itemClickListener?.onItemClick(item, holder.adapterPosition) }
    }

    class MemberViewHolder(parent: ViewGroup) :
        BaseViewHolder<MemberEmotionData>(parent, R.layout.item_emotion_member) {

        override fun bind(item: MemberEmotionData) {
            // The views are looked up on every bind. The unknown-avatar drawable is passed along
            // with the member's avatar URL.
            itemView.findViewById<AvatarImageView>(R.id.iv_member_avatar).setUrl(item.avatarUrl, R.drawable.img_unknown_avatar)
            itemView.findViewById<TextView>(R.id.tv_member_name).text = item.name
            // EmotionUtil.getDrawable picks the drawable resource for the member's emotion type.
            itemView.findViewById<ImageView>(R.id.iv_member_emotion).setImageResource(EmotionUtil.getDrawable(item.emotionType))
        }
    }
}
