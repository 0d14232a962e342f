/*
 * Binds every bottom-sheet row type with one view holder: bindValue switches on the item's class
 * and sets data-binding variables by numeric id. Actions and sub-actions get the item, the adapter
 * position and the listener, while titles and subtitles get only the item, each under its own id.
 */
package com.jalnovan.android.app.ui.bottomsheet.holder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.jalnovan.android.app.ui.bottomsheet.BottomSheetItemListener
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuAction
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuSubtitle
import com.jalnovan.android.app.ui.bottomsheet.SheetMenuTitle
import com.jalnovan.android.app.ui.bottomsheet.SheetSubMenuAction
import com.jalnovan.androidx.recyclerview.BaseViewDataBindingViewHolder

class SheetViewHolder(
    parent: ViewGroup, @LayoutRes layoutId: Int,
    val itemListener: BottomSheetItemListener?
) : BaseViewDataBindingViewHolder<Any>(parent, layoutId) {

    override fun bindValue(item: Any?) {
        with(binding) {
            when (item) {
                is SheetMenuAction -> {
                    setVariable(10, item)
                    // The listener and the position are bound together, so a click handler in the
                    // layout can report which row was tapped.
                    setVariable(28, adapterPosition)
                    setVariable(26, itemListener)
                }
                is SheetSubMenuAction -> {
                    setVariable(10, item)
                    setVariable(28, adapterPosition)
                    setVariable(26, itemListener)
                }
                is SheetMenuTitle -> {
                    setVariable(16, item)
                }
                is SheetMenuSubtitle -> {
                    setVariable(12, item)
                }
            }
            // This runs for every item, even one matching no branch, and applies the bindings now
            // rather than on the next frame, so a recycled row never shows stale values.
            executePendingBindings()
        }
    }
}
