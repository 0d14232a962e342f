/*
 * Declares sound and notification flags, set as Booleans and read as Boolean or Int, plus a
 * nullable Firebase token.
 */
package com.jalnovan.android.domain.setting

interface NotificationConfig {
    fun setSoundEnabled(enabled: Boolean)
    fun getSoundEnabledInt(): Int
    fun getSoundEnabled(): Boolean
    fun setNotificationEnabled(isEnabled: Boolean)
    fun getNotificationEnabledInt(): Int
    fun getNotificationEnabled(): Boolean
    fun getFirebaseToken(): String?
    fun setFirebaseToken(token: String?)
}
