/*
 * Binds one menu row through data binding: a Menu item and the optional click listener go into
 * item_menu's variables.
 */
package com.jalnovan.android.app.ui.menu.adapter.holder

import android.view.ViewGroup
import com.jalnovan.android.Jalnovan.com.R
import com.jalnovan.android.app.ui.menu.adapter.OnMenuItemListener
import com.jalnovan.android.app.ui.menu.model.Menu
import com.jalnovan.androidx.recyclerview.BaseViewDataBindingViewHolder

class MenuViewHolder(parent: ViewGroup, private val itemListener: OnMenuItemListener?) :
    BaseViewDataBindingViewHolder<Any>(parent, R.layout.item_menu) {


    /**
     * Non-Menu items set no variables, but pending bindings are still flushed. A null listener is
     * bound as null.
     */
    override fun bindValue(item: Any?) {
        if (item is Menu) {
            // Binding variable ids of the menu item and its listener
            binding.setVariable(20, item)
            binding.setVariable(6, itemListener)
        }
        binding.executePendingBindings()
    }
}
