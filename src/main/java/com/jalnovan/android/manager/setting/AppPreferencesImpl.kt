/*
 * Reads and writes app settings in a private preferences file, and reports device facts taken from
 * android.os.Build, system properties and the default locale. When a key is absent, each getter
 * returns a fixed default. Setters write with edit, and the next read sees the change at once.
 * Several methods are aliases that read the same key as another, so writing through one changes
 * what both return.
 */
package com.jalnovan.android.manager.setting

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import com.jalnovan.android.common.utils.AppContextHolder
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.android.setting.ServerEnvironment
import java.util.Locale
import java.util.UUID

/**
 * App settings in the "AppPreferences" file; device facts come from android.os.Build.
 */
class AppPreferencesImpl(context: Context) : AppPreferences {

    /**
     * Uses the application context held by AppContextHolder.
     */
    constructor() : this(AppContextHolder.getInstance().context)

    /**
     * The application context is used so that both constructors reach the same file without
     * holding an activity.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Synchronized so that two first calls on different threads cannot each generate and store a
     * different id.
     */
    @Synchronized
    override fun getDeviceId(): String {
        // Once stored, the id is returned unchanged on every later call; a new one is created only
        // after the file's data is cleared.
        preferences.getString(KEY_DEVICE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        preferences.edit { putString(KEY_DEVICE_ID, id) }
        return id
    }

    override fun deviceId(): String = getDeviceId()

    /**
     * The manufacturer and the model, joined by one space.
     */
    override fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    override fun getDeviceType(): String = DEVICE_TYPE

    /**
     * Returns an empty string when Build.VERSION.RELEASE is null; getDeviceVersion and
     * deviceVersion return the same value.
     */
    override fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    override fun getDeviceVersion(): String = getOsVersion()

    override fun deviceVersion(): String = getOsVersion()

    override fun getDeviceBrand(): String = Build.BRAND ?: ""

    override fun getDeviceModel(): String = Build.MODEL ?: ""

    override fun getAppVersion(): String = APP_VERSION

    override fun appVersion(): String = APP_VERSION

    override fun getLanguage(): String = Locale.getDefault().language

    /**
     * Uses the runtime's http.agent property when it is set; otherwise builds "Android <release>;
     * <model>" from the OS version and the model.
     */
    override fun getUserAgent(): String =
        System.getProperty("http.agent") ?: "Android ${getOsVersion()}; ${getDeviceModel()}"

    override fun clientId(): String = CLIENT_ID

    override fun clientSecret(): String = CLIENT_SECRET

    override fun getEnvironment(): ServerEnvironment = ServerEnvironment.CURRENT

    /**
     * Returns THEME_DEFAULT, 0, when nothing is stored.
     */
    override fun getTheme(): Int = preferences.getInt(KEY_THEME, THEME_DEFAULT)

    override fun getThemeMode(): Int = getTheme()

    /**
     * The forum, tag and topic lists each keep their own view type key; each defaults to
     * VIEW_TYPE_DEFAULT, 100, until its setter runs.
     */
    override fun getForumViewType(): Int = preferences.getInt(KEY_FORUM_VIEW_TYPE, VIEW_TYPE_DEFAULT)

    override fun setForumViewType(viewType: Int) {
        preferences.edit { putInt(KEY_FORUM_VIEW_TYPE, viewType) }
    }

    override fun getTagType(): Int = preferences.getInt(KEY_TAG_VIEW_TYPE, VIEW_TYPE_DEFAULT)

    override fun setTagType(viewType: Int) {
        preferences.edit { putInt(KEY_TAG_VIEW_TYPE, viewType) }
    }

    override fun getTopicViewType(): Int = preferences.getInt(KEY_TOPIC_VIEW_TYPE, VIEW_TYPE_DEFAULT)

    override fun setTopicViewType(viewType: Int) {
        preferences.edit { putInt(KEY_TOPIC_VIEW_TYPE, viewType) }
    }

    /**
     * Both aliases read the topic view type key.
     */
    override fun getTypeTopicViewList(): Int = getTopicViewType()

    override fun getType(): Int = getTopicViewType()

    /**
     * True until setFirstLaunch(false) is stored.
     */
    override fun isFirstLaunch(): Boolean = preferences.getBoolean(KEY_FIRST_LAUNCH, true)

    override fun setFirstLaunch(firstLaunch: Boolean) {
        preferences.edit { putBoolean(KEY_FIRST_LAUNCH, firstLaunch) }
    }

    /**
     * Returns 0 when no fetch time has been stored.
     */
    override fun getLastFetchTime(): Long = preferences.getLong(KEY_LAST_FETCH_TIME, 0L)

    override fun setFetchTime(time: Long) {
        preferences.edit { putLong(KEY_LAST_FETCH_TIME, time) }
    }

    override fun getSpecialEventKey(): String = preferences.getString(KEY_SPECIAL_EVENT, null) ?: ""

    override fun setSpecialEventKey(key: String) {
        preferences.edit { putString(KEY_SPECIAL_EVENT, key) }
    }

    /**
     * False until set. AccountManagerImpl resets it to false on logout, and isBanStatusChecked and
     * setBanStatusChecked use this same key.
     */
    override fun isBanReportHandled(): Boolean = preferences.getBoolean(KEY_BAN_REPORT_HANDLED, false)

    override fun setBanReportHandled(handled: Boolean) {
        preferences.edit { putBoolean(KEY_BAN_REPORT_HANDLED, handled) }
    }

    override fun isBanStatusChecked(): Boolean = isBanReportHandled()

    override fun setBanStatusChecked(checked: Boolean) = setBanReportHandled(checked)

    companion object {
        // Renaming a key leaves its stored value unread, and the getter falls back to its default.
        private const val FILE_NAME = "AppPreferences"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_THEME = "theme"
        private const val KEY_FORUM_VIEW_TYPE = "forum_view_type"
        private const val KEY_TAG_VIEW_TYPE = "tag_view_type"
        private const val KEY_TOPIC_VIEW_TYPE = "topic_view_type"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val KEY_LAST_FETCH_TIME = "last_fetch_time"
        private const val KEY_SPECIAL_EVENT = "special_event_key"
        private const val KEY_BAN_REPORT_HANDLED = "ban_report_handled"

        private const val DEVICE_TYPE = "android"
        private const val THEME_DEFAULT = 0
        private const val VIEW_TYPE_DEFAULT = 100

        /**
         * The version code the API clients send as app_version (BaseApi sends the same).
         */
        private const val APP_VERSION = "160309038"

        /**
         * OAuth client of this app. The real credentials are not in the source; these placeholders
         * stand in for them, as the API signing key does.
         */
        private const val CLIENT_ID = "CLIENT_ID_PLACEHOLDER"
        private const val CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER"

        /**
         * The server environment as a number: 1 development, 2 staging, anything else production.
         */
        @JvmStatic
        fun getServerEnvironment(): Int = ServerEnvironment.getEnvironment()
    }
}
