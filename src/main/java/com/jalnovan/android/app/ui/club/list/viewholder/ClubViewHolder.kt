/*
 * Binds one club row, whose look and behaviour depend on both the club's pinned flag and the
 * adapter-wide editing flag. Outside edit mode a row tap opens the club. In edit mode the pin
 * button appears and pinned rows show a drag handle, and draggable tells the drag support which
 * rows may move.
 */
package com.jalnovan.android.app.ui.club.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.club.list.adapter.OnClubItemListener
import com.jalnovan.android.data.uimodel.Club
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.androidx.recyclerview.DraggableViewHolder
import com.jalnovan.androidx.widget.VectorCompatTextView
import com.jalnovan.android.app.AppResourceIds.ViewIds

class ClubViewHolder(parent: ViewGroup, private val itemListener: OnClubItemListener?) : BaseViewHolder<Any>(parent, R.layout.item_club), DraggableViewHolder {

    /**
     * Refreshed on every bind, since the recycler reuses holders and a stale value would let an
     * unpinned club be dragged.
     */
    private var draggable = false

    override val isDraggable: Boolean
        get() = draggable

    override fun bindValue(item: Any?, editing: Boolean) {
        if (item is Club) {
            itemView.isSelected = item.pinned
            // only pinned clubs can be reordered
            draggable = item.pinned
            itemView.findViewById<VectorCompatTextView>(ViewIds.club_tv_name).text = item.name
            ViewUtils.setVisible(itemView.findViewById<ImageButton>(ViewIds.club_btn_pin), editing)
            itemView.findViewById<ImageButton>(ViewIds.club_btn_pin).isSelected = item.pinned
            // Outside edit mode the handle takes no space; in edit mode unpinned rows keep an
            // invisible handle so their layout lines up with pinned rows.
            itemView.findViewById<ImageView>(ViewIds.club_btn_drag).visibility = if (!editing) View.GONE else if (item.pinned) View.VISIBLE else View.INVISIBLE

            // The click listener is set or cleared on every bind because a reused view would
            // otherwise keep the previous mode's handler.
            if (editing) {
                itemView.setOnClickListener(null)
            } else {
                itemView.setOnClickListener { itemListener?.onItemClick(item) }
            }
            // Set in both modes, though the button is only visible while editing.
            itemView.findViewById<ImageButton>(ViewIds.club_btn_pin).setOnClickListener { itemListener?.onPinClick(item) }
        }
    }
}
