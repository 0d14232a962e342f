package com.jalnovan.androidx.browser.internal

import android.content.Context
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
    fun getPackageName(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
