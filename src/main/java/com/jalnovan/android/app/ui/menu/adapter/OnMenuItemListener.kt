/*
 * Callback that MenuViewHolder binds into each Menu row for clicks.
 */
package com.jalnovan.android.app.ui.menu.adapter

import com.jalnovan.android.app.ui.menu.model.Menu

interface OnMenuItemListener {
    fun onMenuClicked(menu: Menu)
}
