package com.jalnovan.android.app.ui.club.list.adapter

import com.jalnovan.android.data.uimodel.Club

/**
 * The club list's row actions: open a club, pin or unpin it, switch edit mode, and a pinned club
 * dragged to the place of another.
 */
interface OnClubItemListener {
    fun onItemClick(club: Club)
    fun onPinClick(club: Club)
    fun onEditClick()
    fun onClubMoved(fromPosition: Int, fromClub: Club, toPosition: Int, toClub: Club)
}
