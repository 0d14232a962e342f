package com.jalnovan.android.manager.analytic

import com.jalnovan.android.domain.setting.AppPreferences
import timber.log.Timber

/**
 * The in-house page-view log: each viewed url with its title, the viewer (user id and account
 * type, or the device for a guest), the page owner, the room and the referring page.
 */
class JalnovanAnalytics private constructor(private val preferences: AppPreferences) {

    fun logUrl(
        url: String,
        title: String,
        userId: String?,
        accountType: String?,
        ownerId: String?,
        roomName: String?,
        referer: String?
    ) {
        Timber.tag(TAG).i(
            "url=%s title=%s user=%s type=%s device=%s owner=%s room=%s referer=%s",
            url, title, userId.orEmpty(), accountType.orEmpty(), preferences.getDeviceId(),
            ownerId.orEmpty(), roomName.orEmpty(), referer.orEmpty()
        )
    }

    companion object {
        private const val TAG = "JalnovanAnalytics"

        @JvmStatic
        fun create(preferences: AppPreferences): JalnovanAnalytics = JalnovanAnalytics(preferences)
    }
}
