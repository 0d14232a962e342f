/*
 * Shows a forum section header whose text is chosen from a fixed set of string resources by a
 * numeric header id. bindHeader resolves the string, pushes it into the data binding and flushes
 * it at once.
 */
package com.jalnovan.android.app.ui.forum.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.recyclerview.BaseViewDataBindingViewHolder

class StickyHeaderViewHolder(parent: ViewGroup) :
        BaseViewDataBindingViewHolder<Any>(parent, R.layout.item_forum_topic_header) {

    fun bindHeader(headerId: Long) {
        // Ids 1, 2, 5, 6 and 7 each pick their own header; any other id, such as 3 or 0, falls
        // back to the latest header.
        val header =
                context.getString(
                        when (headerId) {
                            1L -> R.string.room_forum_header_trend
                            2L -> R.string.room_forum_header_recommended
                            5L -> R.string.room_forum_header_jalnovan_pick
                            6L -> R.string.room_forum_header_club_topics
                            7L ->
                                R.string.room_forum_header_room_topics
                            else ->
                                R.string.room_forum_header_latest
                        }
                )
        // 16 is the generated binding variable id of the header text
        binding.setVariable(16, header)
        // Executing now updates the text in this bind instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
