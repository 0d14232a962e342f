/*
 * Builds the emotion bar row and binds an Emotion item to it. The view holder wires every click
 * listener once in init and keeps the last bound Emotion in a field. Each listener reads that
 * field when tapped, so a tap before any bind does nothing, and a tap after a rebind acts on the
 * new item. setupView updates the vote text and its selected state, the count text, and the alpha
 * of each of the six emotion buttons.
 */
package com.jalnovan.android.app.topic.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnovan.android.app.topic.R
import com.jalnovan.android.app.topic.adapter.OnTopicListener
import com.jalnovan.android.app.topic.model.Emotion
import com.jalnovan.android.app.topic.model.Topic
import com.jalnovan.android.app.topic.view.EmotionUtil
import com.jalnovan.android.data.model.shared.EmotionType
import com.jalnovan.androidx.glide.GlideRequests

/**
 * The emotion bar under a post: the vote button with the post's score, one button per emotion
 * (the member's choice is highlighted) and the count of emotions, which opens who gave them.
 */
class EmotionViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(parent: ViewGroup, listener: OnTopicListener, glide: GlideRequests): BaseTopicViewHolder =
        ViewHolder(parent, R.layout.topic_item_emotion, listener)

    class ViewHolder(parent: ViewGroup, layoutResId: Int, listener: OnTopicListener) :
        BaseTopicViewHolder(parent, layoutResId, listener) {

        // Null until the first Emotion is bound; binding a topic that is not an Emotion leaves the
        // previous value in place.
        private var emotion: Emotion? = null

        // Maps each emotion type to its button id; the same map drives the icon setup in init and
        // the highlighting in setupView.
        private val buttons = mapOf(
            EmotionType.LIKE to R.id.iv_emotion_like,
            EmotionType.LAUGH to R.id.iv_emotion_laugh,
            EmotionType.LOVE to R.id.iv_emotion_love,
            EmotionType.IMPRESS to R.id.iv_emotion_impress,
            EmotionType.SCARY to R.id.iv_emotion_scary,
            EmotionType.SURPRISED to R.id.iv_emotion_surprised
        )

        init {
            itemView.findViewById<TextView>(R.id.tv_emotion_vote).setOnClickListener {
                emotion?.let { listener.onVoteClick(it) }
            }
            itemView.findViewById<TextView>(R.id.tv_emotion_count).setOnClickListener {
                emotion?.let { listener.onEmotionCountClick(it) }
            }
            buttons.forEach { (type, id) ->
                itemView.findViewById<ImageView>(id).apply {
                    // Icons do not depend on the item, so they are set once here; only the alpha
                    // changes on each bind.
                    setImageResource(EmotionUtil.getDrawable(type))
                    setOnClickListener { emotion?.let { listener.onEmotionSelect(type, it) } }
                }
            }
        }

        override fun setupView(topic: Topic) {
            super.setupView(topic)
            if (topic is Emotion) {
                emotion = topic
                itemView.findViewById<TextView>(R.id.tv_emotion_vote).apply {
                    text = context.getString(R.string.topic_vote_score, topic.voters)
                    // The selected state follows the Emotion's status flag, letting the layout
                    // style a cast vote differently.
                    isSelected = topic.status
                }
                itemView.findViewById<TextView>(R.id.tv_emotion_count).text =
                    context.getString(R.string.topic_emotion_count, topic.total)
                // Only the chosen type is fully opaque; when nothing is selected, all six buttons
                // stay at 0.4.
                buttons.forEach { (type, id) ->
                    itemView.findViewById<ImageView>(id).alpha =
                        if (topic.isSelected && topic.getSelectedType() == type) 1f else 0.4f
                }
            }
        }
    }
}
