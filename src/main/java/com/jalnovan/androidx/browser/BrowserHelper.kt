package com.jalnovan.androidx.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.jalnovan.androidx.browser.fallback.BrowserWebViewActivity
import com.jalnovan.androidx.browser.internal.BrowserPackageHelper

/**
 * Opens a url in a Custom Tab coloured like the app, or in the in-app browser when no browser can
 * show Custom Tabs.
 */
object BrowserHelper {

    @JvmStatic
    fun openUrl(url: String, context: Context) {
        val uri = Uri.parse(url)
        if (BrowserPackageHelper.getPackageName(context) != null) {
            val intent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSecondaryToolbarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .build()
            // Outside an activity the tab needs a task of its own.
            if (context !is Activity) intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.launchUrl(context, uri)
        } else {
            val intent = Intent(context, BrowserWebViewActivity::class.java)
                .putExtra(BrowserWebViewActivity.EXTRA_URL, url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
