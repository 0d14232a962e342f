/*
 * Shows a popup menu above a TextView and, when its copy item is chosen, puts the view's text on
 * the clipboard and shows a short toast. display() registers this helper as the menu's click
 * listener, so onMenuItemClick runs only for menus opened through display().
 */
package com.jalnovan.android.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import com.jalnovan.android.common.AppResources

class LongClickToCopyMenuHelper(private val view: TextView) :
    PopupMenu.OnMenuItemClickListener {

    fun display(): Boolean {
        //show anchor from top of view
        val popupMenu = PopupMenu(
            view.context,
            view,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            AppResources.R2.actionOverflowMenuStyle,
            0
        )
        //inflate your menu
        popupMenu.inflate(AppResources.MenuRes.menu_copy)
        popupMenu.setOnMenuItemClickListener(this)
        popupMenu.show()
        // Always returns true, which a long-click listener reads as the event being consumed.
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == AppResources.IdRes.action_copy_message) {
            val clipboard =
                view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text is read at click time, so it reflects the view's content then, not when the
            // menu opened.
            val clip = ClipData.newPlainText("text", view.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                view.context,
                AppResources.StringRes.action_copy_message_to_clipboard,
                Toast.LENGTH_SHORT
            )
                .show()
            true
        } else false
    }
}
