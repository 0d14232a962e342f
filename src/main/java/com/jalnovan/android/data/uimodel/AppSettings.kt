package com.jalnovan.android.data.uimodel

import androidx.annotation.StringRes

/**
 * Rows of the application settings screen. A switch's id is also the string shown as its title.
 */
sealed class AppSettings {

    data class TitleSetting(@StringRes val title: Int) : AppSettings()

    data class SwitchSetting(
        @StringRes val id: Int,
        val checked: Boolean,
        val enabled: Boolean = true,
        @StringRes val caption: Int = 0
    ) : AppSettings()

    data class ButtonSetting(
        val id: String,
        @StringRes val title: Int,
        @StringRes val caption: Int = 0
    ) : AppSettings()
}
