/*
 * Binds a club-list section header: the title shows whether the section holds pinned or other
 * clubs, and one button toggles edit mode, labelled from the current editing flag and shown only
 * when the header model allows it.
 */
package com.jalnovan.android.app.ui.club.list.viewholder

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.club.list.adapter.OnClubItemListener
import com.jalnovan.android.data.uimodel.ClubHeader
import com.jalnovan.androidx.extensions.ViewUtils
import com.jalnovan.androidx.recyclerview.BaseViewHolder
import com.jalnovan.android.app.AppResourceIds.ViewIds

class ClubHeaderViewHolder(parent: ViewGroup, val itemListener: OnClubItemListener?): BaseViewHolder<Any>(parent, R.layout.item_club_header) {

    override fun bindValue(item: Any?, editing: Boolean) {
        // Items of any other type are ignored, so the views keep whatever was last bound to them.
        if (item is ClubHeader) {
            itemView.findViewById<TextView>(ViewIds.club_header_tv_title).setText(if (item.pinned) R.string.club_header_pinned else R.string.club_header_other)
            itemView.findViewById<Button>(ViewIds.club_header_btn_edit).setText(if (editing) R.string.club_done else R.string.club_edit)

            ViewUtils.setVisible(itemView.findViewById<Button>(ViewIds.club_header_btn_edit), item.showEdit)
            // The tap passes no item or state to the listener, and with a null listener it does
            // nothing.
            itemView.findViewById<Button>(ViewIds.club_header_btn_edit).setOnClickListener { itemListener?.onEditClick() }
        }
    }


}
