/*
 * Sends page visits to two analytics sinks: a JalnovanAnalytics client built once from the
 * preferences, and Firebase Analytics. The referrer overloads take url, title and referer from the
 * screen and pass them to logUrl. logUrl records the page with the current user id and account
 * type, then logs a Firebase screen view named by the title. logEvent goes to Firebase only. No
 * state is shared beyond the two clients made at construction.
 */
package com.jalnovan.android.manager.analytic

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.android.domain.setting.AppPreferences
import com.jalnovan.androidx.base.ReferrerActivity
import com.jalnovan.androidx.base.ReferrerFragment

class AppAnalyticsHelper(
    context: Context,
    private val accountManager: AccountManager,
    preferences: AppPreferences
) : AnalyticsHelper {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val jalnovanAnalytics = JalnovanAnalytics.create(preferences)

    companion object {
        private const val FA_CONTENT_TYPE_SCREEN_VIEW = "screen"
        private const val FA_CONTENT_TYPE_UI_EVENT = "ui event"
        private const val FA_KEY_UI_ACTION = "ui_action"
    }

    override fun logReferrer(
        activity: ReferrerActivity,
        ownerId: String?,
        roomName: String?
    ) {
        logUrl(activity, activity.url(), activity.title(), activity.referer(), ownerId, roomName)
    }

    override fun logReferrer(
        fragment: ReferrerFragment,
        ownerId: String?,
        roomName: String?
    ) {
        logUrl(fragment.requireActivity(), fragment.url(), fragment.title(), fragment.referer(), ownerId, roomName)
    }

    override fun logUrl(
        activity: Activity,
        url: String,
        title: String,
        referer: String?,
        ownerId: String?,
        roomName: String?
    ) {
        // User id and account type are read on every call, so each record reflects whoever is
        // signed in at that moment.
        jalnovanAnalytics.logUrl(
            url, title, accountManager.userId(), accountManager.accountType(),
            ownerId, roomName, referer
        )
        // The Firebase screen is keyed by the title, not the url, so two urls with the same title
        // count as one screen there.
        logScreenView(title, activity)
    }


    /**
     * Each null argument falls back to the fragment's own value; passing only title "Lobby" keeps
     * the fragment's url and referer.
     */
    override fun logUrl(
        fragment: ReferrerFragment,
        url: String?, title: String?, referer: String?,
        ownerId: String?,
        roomName: String?
    ) {
        jalnovanAnalytics.logUrl(
            url ?: fragment.url(), title ?: fragment.title(),
            accountManager.userId(), accountManager.accountType(),
            ownerId, roomName, referer ?: fragment.referer()
        )
        logScreenView(title ?: fragment.title(), fragment.requireActivity())
    }


    fun logScreenView(screenName: String, activity: Activity) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, FA_CONTENT_TYPE_SCREEN_VIEW)
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
        // Screen views and UI events share the SELECT_CONTENT event and differ only by
        // CONTENT_TYPE, "screen" or "ui event".
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    override fun logEvent(itemId: String, action: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, FA_CONTENT_TYPE_UI_EVENT)
            // The action goes under a custom key, not a standard Firebase parameter.
            putString(FA_KEY_UI_ACTION, action)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

}
