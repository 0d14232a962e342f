/*
 * Turns a bottom sheet menu into RecyclerView rows. submitSheetList wraps the caller's items with
 * an optional title row and a trailing cancel row. getViewType maps each row's class to a layout
 * id, and onCreateView uses that id both as the layout and to choose the holder. Taps reach
 * whatever listener was set before the holder was created.
 */
package com.jalnovan.android.app.ui.bottomsheet

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.bottomsheet.holder.SheetViewHolder
import com.jalnovan.androidx.recyclerview.BaseListAdapter
import com.jalnovan.androidx.recyclerview.BaseViewHolder

class BottomSheetAdapter :
    BaseListAdapter<Any, BaseViewHolder<Any>>(object : DiffUtil.ItemCallback<Any>() {
        /**
         * Titles match by text and actions by id. Any other pair counts as the same item, so only
         * areContentsTheSame decides whether it is rebound.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is SheetMenuTitle && newItem is SheetMenuTitle -> oldItem.text == newItem.text
                oldItem is SheetMenuAction && newItem is SheetMenuAction -> oldItem.id == newItem.id
                else -> true
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is SheetMenuTitle && newItem is SheetMenuTitle -> oldItem == newItem
                oldItem is SheetMenuAction && newItem is SheetMenuAction -> oldItem == newItem
                else -> oldItem == newItem
            }
        }

    }) {

    private var listener: BottomSheetItemListener? = null

    override fun onCreateView(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        // The holder gets the listener held at creation time, so holders made before a listener is
        // set keep a null one. The cancel button's layout has no binding, so it gets a plain holder
        // that reports its tap.
        if (viewType == R.layout.item_dialog_sheet_cancel_button) {
            val l = listener
            return BaseViewHolder<Any>(parent, viewType).apply {
                // The item is looked up at the tap's current adapter position, not the position it
                // was bound at.
                setOnClickListener(View.OnClickListener { l?.onSheetClicked(getItem(adapterPosition), adapterPosition) })
            }
        }
        return SheetViewHolder(parent, viewType, listener)
    }

    override fun onBindView(holder: BaseViewHolder<Any>, position: Int) {
        holder.bindValue(getItem(position))
    }

    // The returned value is a layout resource id, and item types not listed fall back to the base
    // adapter's view type.
    override fun getViewType(position: Int): Int {
        return when (getItem(position)) {
            is SheetMenuTitle -> R.layout.item_dialog_sheet_heading
            is SheetMenuSubtitle -> R.layout.item_dialog_sheet_sub_heading
            is SheetMenuButton -> R.layout.item_dialog_sheet_cancel_button
            is SheetMenuAction -> R.layout.item_dialog_sheet_menu_action
            is SheetSubMenuAction -> R.layout.item_dialog_sheet_sub_menu_action
            else -> super.getViewType(position)
        }
    }

    internal fun setBottomSheetItemListener(l: BottomSheetItemListener?) {
        this.listener = l
    }

    // Example: title "Share", two items and cancellable true give four rows: the heading, both
    // items, then the cancel button. A null title adds no heading row.
    fun submitSheetList(sheet: List<SheetMenuItem>, title: String? = null, cancellable: Boolean = false) {
        val list = mutableListOf<Any>().apply {
            if (title != null) {
                add(SheetMenuTitle(title))
            }
            addAll(sheet)
            if(cancellable) {
                add(SheetMenuButton())
            }
        }
        super.submitList(list)
    }
}
