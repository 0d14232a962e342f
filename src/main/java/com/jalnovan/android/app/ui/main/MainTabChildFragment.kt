package com.jalnovan.android.app.ui.main

/**
 * A page of [MainTabActivity] that sets the main toolbar while it shows: its title (zero or less:
 * none, the search bar shows instead), its menu (zero or less: none) and the toolbar's scroll flags.
 */
interface MainTabChildFragment {
    val mainToolbarScrollFlags: Int
    val mainToolbarTitleRes: Int
    val mainToolbarMenuRes: Int
}
