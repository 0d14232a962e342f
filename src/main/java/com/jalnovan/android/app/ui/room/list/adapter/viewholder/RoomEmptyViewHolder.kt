/*
 * Placeholder row that inflates the empty pinned-rooms layout and binds nothing, ignoring whatever
 * item it receives.
 */
package com.jalnovan.android.app.ui.room.list.adapter.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class RoomEmptyViewHolder(
    parent: ViewGroup
) : BaseViewHolder<Any>(parent, R.layout.item_room_pinned_empty) {

    override fun bindValue(header: Any?) {
    }
}
