package com.jalnovan.android.app.ui.menu.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of the menu tab: its icon and its title. The title resource also tells which screen the
 * row opens.
 */
data class Menu(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
)
