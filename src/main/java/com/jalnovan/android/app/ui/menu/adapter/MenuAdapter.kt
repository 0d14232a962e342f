package com.jalnovan.android.app.ui.menu.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.app.ui.menu.adapter.holder.MenuDividerViewHolder
import com.jalnovan.android.app.ui.menu.adapter.holder.MenuViewHolder
import com.jalnovan.android.app.ui.menu.model.Menu
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

/**
 * Shows MenuViewModel.menuList: a Menu is a row, any other item a divider between groups.
 */
class MenuAdapter(private val itemListener: OnMenuItemListener?) :
    BaseListAdapter<Any, BaseViewHolder<Any>>(object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Menu && newItem is Menu) {
                return oldItem.titleRes == newItem.titleRes
            }
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is Menu && newItem is Menu) {
                return oldItem == newItem
            }
            return true
        }
    }) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> = when (viewType) {
        VIEW_TYPE_MENU -> MenuViewHolder(parent, itemListener)
        else -> MenuDividerViewHolder(parent)
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) =
        holder.bindValue(getItem(position))

    override fun getViewType(position: Int): Int =
        if (getItem(position) is Menu) VIEW_TYPE_MENU else VIEW_TYPE_DIVIDER

    companion object {
        const val VIEW_TYPE_MENU = 1
        const val VIEW_TYPE_DIVIDER = 2
    }
}
