package com.jalnovan.androidx.browser.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabsClient

/**
 * Finds the browser that can show Custom Tabs.
 */
object BrowserPackageHelper {

    /**
     * The package of the default browser when it supports Custom Tabs, else of another browser
     * that does, or null when none does.
     */
    @JvmStatic
    fun getPackageName(context: Context): String? =
        CustomTabsClient.getPackageName(context, browserPackages(context))

    private fun browserPackages(context: Context): List<String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://"))
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PackageManager.MATCH_ALL else 0
        return context.packageManager.queryIntentActivities(intent, flags)
            .map { it.activityInfo.packageName }
            .distinct()
    }
}
