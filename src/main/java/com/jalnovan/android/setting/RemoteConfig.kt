package com.jalnovan.android.setting

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Keeps the feature switch the server sends with the cache config.
 */
class RemoteConfig(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A missing flag counts as off.
     */
    fun setEnabled(enabled: Boolean?) {
        preferences.edit { putBoolean(KEY_ENABLED, enabled == true) }
    }

    companion object {
        private const val FILE_NAME = "RemoteConfig"
        private const val KEY_ENABLED = "enabled"
    }
}
