/*
 * Stores the notification flag, the sound flag and the Firebase token in a private
 * SharedPreferences file that is opened lazily on first use. Each flag is an int, 1 for enabled
 * and 0 for disabled, and a missing key reads as 1. The Int and Boolean getters read the same
 * keys, and writes go through the androidx edit helper, which applies the changes when the block
 * ends.
 */
package com.jalnovan.android.setting

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalnovan.android.domain.setting.NotificationConfig

open class NotificationConfigImpl(private val context: Context) : NotificationConfig {
    private val fileName = "NotificationSettings"

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    /**
     * A fresh install reads 1 here, so notifications start enabled.
     */
    override fun getNotificationEnabledInt(): Int = preferences.getInt(NOTIFICATION_ENABLED, 1)

    /**
     * Any stored value other than 1 reads as false.
     */
    override fun getNotificationEnabled(): Boolean = preferences.getInt(NOTIFICATION_ENABLED, 1) == 1

    override fun getSoundEnabledInt(): Int = preferences.getInt(SOUND_ENABLED, 1)

    override fun getSoundEnabled(): Boolean = preferences.getInt(SOUND_ENABLED, 1) == 1

    override fun setNotificationEnabled(isEnabled: Boolean) {
        preferences.edit {
            putInt(NOTIFICATION_ENABLED, if (isEnabled) 1 else 0)
        }
    }

    override fun setSoundEnabled(enabled: Boolean) {
        preferences.edit {
            putInt(SOUND_ENABLED, if (enabled) 1 else 0)
        }
    }

    override fun setFirebaseToken(token: String?) {
        preferences.edit {
            putString(FIREBASE_TOKEN, token)
        }
    }

    /**
     * Returns an empty string, not null, when no token has ever been stored, while storing null
     * removes the key.
     */
    override fun getFirebaseToken(): String? = preferences.getString(FIREBASE_TOKEN, "")

    companion object {
        private const val FIREBASE_TOKEN = "firebase_token"
        private const val NOTIFICATION_ENABLED = "notification_enabled"
        private const val SOUND_ENABLED = "sound_enabled"
    }
}
