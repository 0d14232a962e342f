package com.jalnovan.android.manager.analytic

import android.app.Activity
import org.koin.java.KoinJavaComponent

/**
 * Logs a screen view of [activity] with the given url and title through the app's AnalyticsHelper.
 */
fun AnalyticsTracker(activity: Activity, url: String, title: String) {
    KoinJavaComponent.get(AnalyticsHelper::class.java)
        .logUrl(activity, url, title, null, null, null)
}
