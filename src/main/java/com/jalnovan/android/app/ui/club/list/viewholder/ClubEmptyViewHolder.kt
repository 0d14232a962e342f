package com.jalnovan.android.app.ui.club.list.viewholder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * Stands in the pinned section while no club is pinned; the layout is static.
 */
class ClubEmptyViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.item_club_empty)
