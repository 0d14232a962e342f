package com.jalnovan.android.manager.analytic

import android.app.Activity
import com.jalnovan.androidx.base.ReferrerActivity
import com.jalnovan.androidx.base.ReferrerFragment

/**
 * Records screen views (with their url, title and referrer) and UI events. The screens call the
 * screen-view logging under several names (trackScreen, track, screen, sendScreenView ...); each
 * of them logs the fragment's own url, title and referrer.
 */
interface AnalyticsHelper {

    fun logReferrer(activity: ReferrerActivity, ownerId: String?, roomName: String?)

    fun logReferrer(fragment: ReferrerFragment, ownerId: String?, roomName: String?)

    fun logUrl(
        activity: Activity,
        url: String,
        title: String,
        referer: String?,
        ownerId: String?,
        roomName: String?
    )

    fun logUrl(
        fragment: ReferrerFragment,
        url: String?,
        title: String?,
        referer: String?,
        ownerId: String?,
        roomName: String?
    )

    fun logEvent(itemId: String, action: String)

    /**
     * A null url, title or referer falls back to the fragment's own.
     */
    fun trackScreen(
        fragment: ReferrerFragment,
        url: String? = null,
        title: String? = null,
        referer: String? = null
    ) = logUrl(fragment, url, title, referer, null, null)

    fun track(fragment: ReferrerFragment) = trackScreen(fragment)

    fun screen(fragment: ReferrerFragment) = trackScreen(fragment)

    fun screenTrack(fragment: ReferrerFragment) = trackScreen(fragment)

    fun sendScreenView(fragment: ReferrerFragment) = trackScreen(fragment)

    fun setScreenClass(fragment: ReferrerFragment) = trackScreen(fragment)

    fun registerComponent(fragment: ReferrerFragment) = trackScreen(fragment)

    fun trackScreenView(fragment: ReferrerFragment) = trackScreen(fragment)

    fun trackScreenView(
        activity: Activity,
        url: String,
        title: String,
        referer: String?,
        ownerId: String?,
        roomName: String?
    ) = logUrl(activity, url, title, referer, ownerId, roomName)

    fun trackOpenScreenWithClass(activity: ReferrerActivity) = logReferrer(activity, null, null)

    object AnalyticsTracker {
        @JvmStatic
        fun trackScreen(helper: AnalyticsHelper, fragment: ReferrerFragment) = helper.trackScreen(fragment)

        @JvmStatic
        fun track(helper: AnalyticsHelper, fragment: ReferrerFragment) = helper.trackScreen(fragment)
    }
}
